/*
 * Shows a header view. Tapping the header closes the dialog and then runs the given callback,
 * while a tap outside only closes it.
 */
package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbetix.theme.binding.HeaderBinding;
import com.zenbetix.theme.comm.BaseDialog;

public final class ExitCreateWidgetDialog extends BaseDialog {

    private final HeaderBinding binding;

    public ExitCreateWidgetDialog(Context context,  Runnable callback) {
        super(context);

        this.binding = HeaderBinding.inflate(LayoutInflater.from(context), null, false);
        setContentLayout(binding.getRoot());
        setCanceledOnTouchOutside(true);

        binding.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismisses first, then runs the optional callback; with a null callback the tap
                // just closes the dialog.
                dismiss();
                if(callback!=null)
                    callback.run();
            }
        });

    }
}
