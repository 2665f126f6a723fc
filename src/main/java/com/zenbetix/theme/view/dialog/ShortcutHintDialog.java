package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbetix.theme.binding.FooterBinding;
import com.zenbetix.theme.comm.BaseDialog;

/**
 * Notice dialog with no callback. A tap on footer just dismisses it.
 */
public final class ShortcutHintDialog extends BaseDialog {
    private final FooterBinding binding;

    public ShortcutHintDialog(Context context) {
        super(context);
        FooterBinding inflate = FooterBinding.inflate(LayoutInflater.from(context), null, false);
        this.binding = inflate;
        FrameLayout root = inflate.getRoot();
        setContentLayout(root);
        inflate.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutHintDialog dialog = ShortcutHintDialog.this;
                dialog.dismiss();
            }
        });
    }

}
