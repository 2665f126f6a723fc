/*
 * Modal loading dialog with an optional prompt and an optional close button that appears after ten
 * seconds. create uses the protected constructor, which keeps the context and the self reference
 * that showWithTimeout needs. showDefault and showWithMessage both lead into showWithTimeout,
 * which lays out and configures the dialog and shows it only over an activity that is not
 * finishing. A timer started for the close button is disposed when the dialog is dismissed.
 */
package com.component.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.res.Colors;
import app.ui.res.Layouts;
import app.ui.res.Styles;
import app.id.ViewIds;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoadingDialog extends Dialog {
    /**
     * Points to this instance; only the one-argument constructor sets it.
     */
    protected Dialog selfDialog;

    /**
     * Left null by the public two-argument constructor, and in that case showWithTimeout returns
     * null.
     */
    private Context context;


    protected LoadingDialog(Context context) {
        // context and selfDialog are assigned after the chained constructor returns, so they are
        // still null while it runs.
        this(context, Styles.loading_dialog_Theme);
        this.context = context;
        selfDialog = this;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * Runs on the main thread when the ten-second timer fires; the emitted value is unused. If the
     * layout has no close view, the dialog is dismissed instead.
     */
    private void showCloseButton(Long timer) {
        ImageView imageView = findViewById(ViewIds.ivClose);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(view -> onCloseClick(view));
        } else {
            dismiss();
        }
    }

    /**
     * A timer error also dismisses the dialog.
     */
    private void onError(Throwable throwable) {
        throwable.printStackTrace();
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    protected void initLayout(int layoutId) {
        setContentView(layoutId);
        // Whatever the cancelable setting, outside touches never close this dialog.
        setCanceledOnTouchOutside(false);
        // showWithTimeout later overrides it with WRAP_CONTENT.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public LoadingDialog showDefault() {
        // An empty message leaves the prompt view as the layout defines it, and the back key may
        // cancel.
        return showWithMessage("", true);
    }

    public LoadingDialog showWithMessage(final String message, final Boolean cancelable) {
        return showWithTimeout(message, cancelable, false);
    }

    /**
     * Passing true for closeFont schedules the close button. Exceptions anywhere are logged, and
     * this is returned even when nothing was shown.
     */
    public LoadingDialog showWithTimeout(final String message, final Boolean cancelable, final boolean closeFont) {
        try {
            initLayout(Layouts.loading);
            // Checked after the layout is set, so even a null context leaves the layout in place.
            if (context == null) {
                return null;
            }
            Disposable timeoutDisposable =null;
            if (closeFont) {
                // show the close button after ten seconds
                timeoutDisposable = Observable.timer(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showCloseButton, this::onError);
            }
            final Disposable finalTimeoutDisposable = timeoutDisposable;
            // Each call replaces the dismiss listener. On dismissal, this call's timer handle, if one
            // was started, is disposed.
            selfDialog.setOnDismissListener(new OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    if (finalTimeoutDisposable != null) {
                        finalTimeoutDisposable.dispose();
                    }
                }
            });
            // A null or empty message leaves tv_prompt untouched.
            if (!TextUtils.isEmpty(message)) {
                TextView tv_prompt = findViewById(ViewIds.tv_prompt);
                tv_prompt.setText(message);
                tv_prompt.setVisibility(View.VISIBLE);
            }
            // cancelable is unboxed here; a null value throws, is caught below, and leaves the
            // dialog unshown.
            setCancelable(cancelable);

            getWindow().setBackgroundDrawableResource(Colors.transparent);
            // Replaces the MATCH_PARENT width from initLayout.
            getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            showIfActive();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Shows the dialog only when context is an Activity that is not finishing. For any other
     * context, or if show throws, it returns false without showing.
     */
    protected boolean showIfActive() {
        try {
            if (context instanceof Activity && !((Activity) this.context).isFinishing()) {
                this.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
