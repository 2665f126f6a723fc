/*
 * Two-button choice dialog set up through chained setters; setDescription, the button text
 * setters, centerDescription, setOnOk and setOnCancel each return this. firstButton acts as cancel
 * and secondButton as OK, and each dismisses first and then runs its action if one was set. Back
 * presses and outside taps also close the dialog, but those paths run neither action.
 */
package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbetix.theme.binding.RoundButtonPairBinding;
import com.zenbetix.theme.comm.BaseDialog;

public final class SoundChoiceDialog extends BaseDialog {
    /**
     * Static holder for the factory; create(context) simply returns a new SoundChoiceDialog.
     */
    public static final SoundChoiceDialog.Companion companion = new Companion();
    private final RoundButtonPairBinding binding;
    private Runnable okAction;
    private Runnable cancelAction;

    public SoundChoiceDialog(Context context) {
        super(context);
        this.binding = RoundButtonPairBinding.inflate(LayoutInflater.from(context), null, false);
        this.setContentLayout(binding.getRoot());
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setupButtons();
    }

    private final void setupButtons() {
        this.binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SoundChoiceDialog dialog = SoundChoiceDialog.this;
                dialog.dismiss();
                // Read at tap time, so setOnCancel may be called at any point before the tap.
                Runnable cancel = dialog.cancelAction;
                if (cancel != null) {
                    cancel.run();
                }

            }
        });
        this.binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SoundChoiceDialog dialog = SoundChoiceDialog.this;
                dialog.dismiss();
                Runnable ok = dialog.okAction;
                if (ok != null) {
                    ok.run();
                }
            }
        });
    }

    public final SoundChoiceDialog setCancelButtonText(String text) {
        this.binding.firstButton.setText(text);
        return this;
    }

    public final SoundChoiceDialog setOkButtonText(String text) {
        this.binding.secondButton.setText(text);
        return this;
    }

    public final SoundChoiceDialog setDescription(String text) {
        this.binding.label.setText(text);
        return this;
    }

    public final SoundChoiceDialog centerDescription() {
        // Gravity and text are set independently, so this may be called before or after
        // setDescription.
        this.binding.label.setGravity(Gravity.CENTER);
        return this;
    }

    public final SoundChoiceDialog setOnCancel(Runnable cancel) {
        this.cancelAction = cancel;
        return this;
    }

    public final SoundChoiceDialog setOnOk(Runnable ok) {
        this.okAction = ok;
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Allows chains such as create(ctx).setDescription(text).setOnOk(ok).show().
         */
        public final SoundChoiceDialog create(Context context) {
            return new SoundChoiceDialog(context);
        }
    }
}
