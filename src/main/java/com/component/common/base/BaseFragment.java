/*
 * Base fragment that keeps the host activity from onAttach, is registered with EventBus from
 * onActivityCreated to onDestroyView, and tracks whether it is resumed. It adds helpers for the
 * status bar, a loading dialog and posting to the UI thread. The status bar helpers run
 * ImmersionBar on mAct, so they need the fragment to be attached.
 */
package com.component.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.base.event.AppLoadEvent;
import app.util.DelayedTaskRunner;

import com.component.common.view.LoadingDialog;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment {
    /**
     * Assigned in onAttach by casting the context and null before attach.
     */
    protected Activity mAct;
    /**
     * True between onResume and onPause.
     */
    protected boolean isResume = false;
    private LoadingDialog dialog;

    protected void finish() {
        // Does nothing when the activity is missing or already finishing or destroyed.
        if (mAct != null && !isActFinish()) {
            mAct.finish();
        }

    }

    protected void hideLoading() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always uses a dark status bar font.
     */
    protected void initStatusBar(final int color) {
        initStatusBarForDarkFont(color, true);
    }

    /**
     * Takes the color as a string. Unlike the int overloads, it calls reset first to clear earlier
     * bar settings.
     */
    protected void initStatusBar(final String color) {
        ImmersionBar.with(mAct)
                .reset()
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    protected void initStatusBarForDarkFont(final int color, final boolean isDark) {

        ImmersionBar.with(mAct)
                .statusBarDarkFont(isDark)
                .statusBarColor(color)
                .fitsSystemWindows(true)
                .init();
    }

    protected void initTransparentStatusBar() {
        ImmersionBar.with(mAct)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    protected boolean isActFinish() {
        // Returns false while mAct is null, so runOnUiThread still posts its task before attach.
        return mAct != null && (mAct.isFinishing() || mAct.isDestroyed());
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty onAppLoadEvent gives EventBus the @Subscribe method that register requires;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onAppLoadEvent(AppLoadEvent e) {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        mAct = (Activity) context;
    }

    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onPause() {
        super.onPause();
        isResume = false;

    }

    public void onResume() {
        super.onResume();
        isResume = true;
    }

    protected void runOnUiThread(Runnable run) {
        if (!isActFinish()) {
            DelayedTaskRunner.runOnUiThread(run);
        }
    }

    protected void showLoading() {
        // Uses an empty message and lets the dialog be cancelled.
        showLoading("", true);
    }

    protected void showLoading(String message, Boolean cancelable) {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            // Builds the dialog on getActivity rather than mAct.
            this.dialog = LoadingDialog.create(getActivity()).showWithMessage(message, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
