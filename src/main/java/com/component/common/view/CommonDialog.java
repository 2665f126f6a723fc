/*
 * Two-button confirm dialog built from a fixed layout, with chainable setters for the description,
 * the button texts and the actions. The layout is inflated in the constructor, so the setters can
 * run before show. Either button dismisses the dialog first and then runs its action, if one was
 * set.
 */
package com.component.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ui.res.Layouts;
import app.ui.res.Styles;
import app.id.ViewIds;

public class CommonDialog extends Dialog {
    /**
     * Run only by the cancel button. A back press or an outside touch closes the dialog without
     * it.
     */
    private Runnable cancelAction;
    private TextView cancelView;
    private TextView descView;
    private Runnable okAction;
    private TextView okView;

    public CommonDialog(Context context) {
        // Uses the dialog_Theme style by default.
        this(context, Styles.dialog_Theme);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        setContentView(Layouts.dialog_commom);
        descView = findViewById(ViewIds.tv_comm_dialog_desc);
        cancelView = findViewById(ViewIds.btn_comm_dialog_cancel);
        findViewById(ViewIds.center_line);
        okView = findViewById(ViewIds.btn_comm_dialog_ok);
        // Both the back key and an outside touch close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        bindListeners();
    }

    private void bindListeners() {
        cancelView.setOnClickListener(view -> onCancelClick(view));
        okView.setOnClickListener(view -> onOkClick(view));
    }

    private void onCancelClick(View view) {
        // The dialog is dismissed before the action runs. A null action means the click only
        // closes the dialog.
        dismiss();
        Runnable runnable = cancelAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    private void onOkClick(View view) {
        dismiss();
        Runnable runnable = okAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Exceptions from the framework dismiss are logged and swallowed rather than thrown.
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonDialog setCancelText(String cancelText) {
        cancelView.setText(cancelText);
        return this;
    }

    public CommonDialog setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
        return this;
    }

    public CommonDialog setOkAction(Runnable okAction) {
        this.okAction = okAction;
        return this;
    }

    public CommonDialog setDescText(String descText) {
        descView.setText(descText);
        return this;
    }

    /**
     * Centers the description; otherwise its gravity comes from the layout.
     */
    public CommonDialog centerDesc() {
        descView.setGravity(Gravity.CENTER);
        return this;
    }

    public CommonDialog setOkText(String okText) {
        okView.setText(okText);
        return this;
    }

    /**
     * Swallows exceptions as dismiss does, so a failed show leaves the dialog hidden without
     * telling the caller.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
