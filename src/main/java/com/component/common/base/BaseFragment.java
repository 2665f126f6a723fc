package com.component.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.base.event.AppLoadEvent;
import app.util.DelayedTaskRunner;

import com.component.common.view.LoadingDialog;

import e.h.a.h_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment {
    /**
     * Set in onAttach. The cast assumes the host context is an Activity.
     */
    protected Activity mAct;
    protected boolean isResume = false;
    private LoadingDialog dialog;

    /**
     * Does nothing before attach or once the activity is finishing or destroyed.
     */
    protected void finish() {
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

    protected void initStatusBar(final int color) {
        initStatusBarForDarkFont(color, true);
    }

    protected void initStatusBar(final String color) {
        h_2.j0(mAct)
                .P()
                .b0(color)
                .d0(true)
                .i(true)
                .C();
    }

    protected void initStatusBarForDarkFont(final int color, final boolean isDark) {

        h_2.j0(mAct)
                .d0(isDark)
                .a0(color)
                .i(true)
                .C();
    }

    protected void initTransparentStatusBar() {
        h_2.j0(mAct)
                .P()
                .g0()
                .d0(true)
                .C();
    }

    /**
     * False before attach because mAct is null, so runOnUiThread still posts in that state.
     */
    protected boolean isActFinish() {
        return mAct != null && (mAct.isFinishing() || mAct.isDestroyed());
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the call in onDestroyView. Both follow the view lifecycle, so they repeat if
        // the view is recreated.
        EventBus.c().o(this);
    }

    @Subscribe
    public void onAppLoadEvent(AppLoadEvent e) {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        mAct = (Activity) context;
    }

    public void onDestroyView() {
        EventBus.c().q(this);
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

    /**
     * Dropped once the host activity is finishing or destroyed.
     */
    protected void runOnUiThread(Runnable run) {
        if (!isActFinish()) {
            DelayedTaskRunner.runOnUiThread(run);
        }
    }

    /**
     * An empty message leaves the prompt hidden, and the dialog is cancelable.
     */
    protected void showLoading() {
        showLoading("", true);
    }

    protected void showLoading(String message, Boolean cancelable) {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            // Uses getActivity rather than mAct.
            this.dialog = LoadingDialog.create(getActivity()).showWithMessage(message, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
