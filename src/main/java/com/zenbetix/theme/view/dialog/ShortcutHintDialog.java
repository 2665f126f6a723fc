/*
 * Hint dialog whose footer view, when tapped, only closes it; no callback or result is involved.
 */
package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbetix.theme.binding.FooterBinding;
import com.zenbetix.theme.comm.BaseDialog;

public final class ShortcutHintDialog extends BaseDialog {
    private final FooterBinding binding;

    public ShortcutHintDialog(Context context) {
        super(context);
        this.binding = FooterBinding.inflate(LayoutInflater.from(context), null, false);
        setContentLayout(binding.getRoot());
        // The footer is the only control wired here. setCanceledOnTouchOutside is not called, so
        // outside-tap behaviour is whatever BaseDialog sets up.
        binding.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutHintDialog dialog = ShortcutHintDialog.this;
                dialog.dismiss();
            }
        });
    }

}
