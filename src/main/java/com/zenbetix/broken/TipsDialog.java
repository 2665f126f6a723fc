/*
 * Centred, full-width dialog whose OK button runs the confirm callback and then closes the dialog.
 * Its checkbox writes the "broken_foreground_service" flag to KvStore on every change, and
 * FloatBrokenActivity reads that flag to decide whether to skip this dialog.
 */
package com.zenbetix.broken;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import app.util.KvStore;

public class TipsDialog extends Dialog {

    /**
     * May be null; onOkClicked then only dismisses.
     */
    private Runnable onConfirm;

    public TipsDialog(Context context, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    /**
     * The callback runs while the dialog is still showing, and dismiss follows it.
     */
    private void onOkClicked(View view) {
        if (null != onConfirm) {
            onConfirm.run();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        Window window = getWindow();
        // A transparent window background means only the layout's own drawing is visible.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Outside taps do not close the dialog but back does; neither way of closing runs
        // onConfirm.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        findViewById(R.id.id_tips_dialog_tv_remove_ok).setOnClickListener(this::onOkClicked);

        CheckBox check = findViewById(R.id.id_dialog_cb_remove);
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The last state is stored; while it is true, later checkAndStart calls skip the dialog.
            KvStore.getDefault().putBoolean("broken_foreground_service", isChecked);
        });
    }

}
