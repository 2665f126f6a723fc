/*
 * Base activity that, on creation, records itself in ActivityStack, registers with EventBus and
 * styles the status bar through ImmersionBar. On destruction it removes the stack and bus entries
 * again. Subclasses shape the status bar by overriding isInitStatusBar, getStatusBarColor and
 * setStatusBarDarkFont, which initMyStatusBar reads once from onCreate. showLoading and
 * hideLoading share one LoadingDialog field, so at most one dialog created here is tracked at a
 * time.
 */
package com.component.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import app.core.base.event.AppLoadEvent;
import app.util.ActivityStack;
import app.ui.res.Colors;

import com.component.common.view.LoadingDialog;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Keep
public class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate and null before then, which isActDestory treats as
     * destroyed.
     */
    protected FragmentActivity mAct;
    /**
     * Holds the application context from BaseApplication, not this activity.
     */
    protected Context mContext;
    private LoadingDialog dialog;

    /**
     * The default Colors.transparent makes initMyStatusBar choose the transparent bar; any other
     * value selects the colored, fitted bar.
     */
    protected int getStatusBarColor() {
        return Colors.transparent;
    }

    /**
     * Dismisses without clearing the field; the next showLoading replaces it. Exceptions from
     * dismiss are logged and swallowed.
     */
    public void hideLoading() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initMyStatusBar() {
        if (!isInitStatusBar()) {
            return;
        }
        int statusBarColor = getStatusBarColor();
        if (statusBarColor == Colors.transparent) {
            // a transparent color means a fully transparent status bar
            initTransparentStatusBar();
        } else {
            // The dark-font flag is read only on the colored path; the transparent path never
            // consults it.
            boolean setStatusBarDarkFont = setStatusBarDarkFont();
            initStatusBarForDarkFont(statusBarColor, setStatusBarDarkFont);
        }
    }

    /**
     * If the chain throws, it retries once through initStatusBarForDarkFontInt, which passes the
     * color via statusBarColorInt instead of statusBarColor. A throw there is not caught.
     */
    protected void initStatusBarForDarkFont(int barColor, boolean darkFont) {
        try {
            ImmersionBar.with(this)
                    .statusBarDarkFont(darkFont)
                    .statusBarColor(barColor)
                    .fitsSystemWindows(true)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
            initStatusBarForDarkFontInt(barColor, darkFont);
        }
    }

    protected void initStatusBarForDarkFontInt(int barColor, boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarColorInt(barColor)
                .fitsSystemWindows(true)
                .init();
    }

    protected void initStatusBarForSystemWindows(int barColor, boolean fitsSystemWindows) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(barColor)
                .fitsSystemWindows(fitsSystemWindows)
                .init();
    }

    protected void initStatusBarForSystemWindows(int barColor, boolean fitsSystemWindows, boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarColor(barColor)
                .fitsSystemWindows(fitsSystemWindows)
                .init();
    }

    protected void initTransparentStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
    }

    /**
     * True before onCreate has run, and once the activity is finishing or destroyed.
     */
    public boolean isActDestory() {
        return mAct == null || mAct.isFinishing() || mAct.isDestroyed();

    }

    protected boolean isInitStatusBar() {
        return true;
    }

    @Subscribe
    public void onAppLoadEvent(AppLoadEvent e) {
    }

    protected void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        mContext = BaseApplication.getContext();
        mAct = this;
        // Paired with removeActivity and unregister in onDestroy; together they keep the stack and
        // the bus from holding this activity past its lifetime.
        ActivityStack.pushActivity(this);
        EventBus.getDefault().register(this);
        initMyStatusBar();
    }

    protected void onDestroy() {
        // The activity leaves the bus and the stack before the framework tears it down in
        // super.onDestroy.
        EventBus.getDefault().unregister(this);
        ActivityStack.removeActivity(this);
        super.onDestroy();

    }

    protected boolean setStatusBarDarkFont() {
        return false;
    }

    public void showLoading() {
        try {
            // Any previous dialog is dismissed and dropped first, so repeated calls do not stack
            // dialogs.
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            // showDefault shows an empty-message, cancelable dialog. If creation throws, the field
            // stays null.
            this.dialog = LoadingDialog.create(this).showDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(String message, Boolean cancelable) {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            // The Boolean is passed on to LoadingDialog, which unboxes it for setCancelable.
            this.dialog = LoadingDialog.create(this).showWithMessage(message, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
