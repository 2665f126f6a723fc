/*
 * Asks the server for the latest version and shows UpdateDialog when the server's version code is
 * higher than the installed one; otherwise it can toast that the app is current. A static
 * updateChecking flag blocks overlapping requests. checkUpdate sets the flag before enqueuing, and
 * UpdateCallback clears it in both onOk and onErr, so a call made while a request is in flight
 * returns at once.
 */
package com.zenbetix.theme.ui.startup;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.component.common.net.BaseCallBack;
import com.component.common.net.RetrofitHelper;
import com.zenbetix.theme.config.ApiServer;
import com.zenbetix.theme.ui.main.bean.UpdateBean;
import com.zenbetix.theme.view.dialog.UpdateDialog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * <p>
 * App 更新检测器
 * 
 */
public final class UpdateChecker {

    public static final UpdateChecker instance = new UpdateChecker();

    /**
     * Static, so one flag covers the whole process, not each Activity.
     */
    private static boolean updateChecking = false;

    private UpdateChecker() {
    }

    public static final class UpdateCallback extends BaseCallBack<UpdateBean> {

        final Activity activity;
        /**
         * When true, an up-to-date result shows a toast; the delayed startup check passes false.
         */
        final boolean showLatestToast;

        UpdateCallback(Activity activity, boolean showLatestToast){
            this.activity = activity;
            this.showLatestToast = showLatestToast;
        }

        @Override
        protected void onOk(int code, @NonNull String msg, @NonNull UpdateBean data) {
            // The dialog appears only when the server's version code is strictly greater than the
            // value from AppUtils.getAppVersionCode(). An equal or lower code counts as up to date.
            if (data.getVersion().getVersionCode() > AppUtils.getAppVersionCode()) {
                // 新版本提示
                UpdateDialog updateDialog = new UpdateDialog(activity, data.getVersion());
                updateDialog.show();
            } else {
                if (showLatestToast) {
                    ToastUtils.showShort("当前已是最新版本");
                }
            }

            updateChecking = false;
        }

        @Override
        protected void onErr(int code, String message) {
            // The base class handles the error first, then the flag is cleared so a later check
            // can run.
            super.onErr(code, message);
            updateChecking = false;
        }

    }

    /**
     * 检测是否有更新版本
     *
     * @param context         上下文
     * @param showLatestToast 是否显示已是最新版本 Toast 呢
     */
    public void checkUpdate(Activity context, boolean showLatestToast) {
        // A null Activity returns before the flag is touched, so the flag stays as it was.
        if (context == null) {
            return;
        }
        if (updateChecking) {
            return;
        }

        updateChecking = true;
        RetrofitHelper.getApi(ApiServer.class)
            .getVersion()
            .enqueue(new UpdateCallback(context, showLatestToast));
    }
}
