/*
 * Offers two choices about a pinned shortcut. secondText asks ShortcutHelper to request a pin
 * shortcut and then closes the dialog, while firstText closes it and runs the Runnable from the
 * constructor. The callback therefore fires only on the firstText path, never after a pin request.
 */
package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbetix.theme.binding.FrameTextPairBinding;
import com.zenbetix.theme.comm.BaseDialog;
import com.zenbetix.theme.util.ShortcutHelper;

public final class ShortcutPermissionDialog extends BaseDialog {
    private final FrameTextPairBinding binding;
    private Runnable callback;

    public ShortcutPermissionDialog(Context context, Runnable callback) {
        super(context);
        this.callback = callback;
        this.binding = FrameTextPairBinding.inflate(LayoutInflater.from(context), null, false);
        setContentLayout(binding.getRoot());
        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutPermissionDialog dialog = ShortcutPermissionDialog.this;
                // The request is made before dismiss, using the dialog's host context.
                ShortcutHelper.Companion.requestPinShortcut(dialog.getHostContext());
                dialog.dismiss();
            }
        });
        binding.firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutPermissionDialog dialog = ShortcutPermissionDialog.this;
                dialog.dismiss();
                // A null callback makes firstText simply close the dialog.
                Runnable runnable = dialog.getCallback();
                if (runnable == null) {
                    return;
                }
                runnable.run();
            }
        });
    }

    public final Runnable getCallback() {
        return this.callback;
    }
}
