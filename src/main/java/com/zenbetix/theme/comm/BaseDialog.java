package com.zenbetix.theme.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenbetix.theme.R;

/**
 * Base of the app's dialogs: a floating, untitled dialog whose content is a view built from a
 * binding. The context it was made with is kept, so subclasses can start screens from it.
 */
public class BaseDialog extends Dialog {
    private final Context hostContext;

    public BaseDialog(Context context) {
        super(context, R.style.dialog_Theme);
        this.hostContext = context;
    }

    public final void setContentLayout(View view) {
        setContentView(view);
    }

    public final Context getHostContext() {
        return hostContext;
    }

    /**
     * The dialog must have been made with an Activity.
     */
    public final Activity hostActivity() {
        return (Activity) hostContext;
    }
}
