/*
 * Single-action prompt: tapping the caption closes the dialog and runs the Runnable given to the
 * constructor. A tap outside closes it without running anything.
 */
package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbetix.theme.binding.CaptionBinding;
import com.zenbetix.theme.comm.BaseDialog;

public final class PermissionDialog extends BaseDialog {
    private final CaptionBinding binding;
    private Runnable callback;

    public PermissionDialog(Context context, Runnable callback) {
        super(context);
        this.callback = callback;
        this.binding = CaptionBinding.inflate(LayoutInflater.from(context), null, false);
        setContentLayout(binding.getRoot());
        setCanceledOnTouchOutside(true);
        this.binding.caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PermissionDialog dialog = PermissionDialog.this;
                dialog.dismiss();
                // Fetched through getCallback at tap time. The field is set only in the
                // constructor, so a null callback means the tap just closes the dialog.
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
