/*
 * Shares one fixed web link, with a title from a string resource and a fixed description, through
 * the Umeng ShareAction panel, which offers the two WEIXIN targets. One static listener serves
 * every share and shows a toast for success, error or cancel. Callers use the single instance.
 */
package com.zenbetix.theme.ui.setting;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.zenbetix.theme.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import app.util.AppResources;
import timber.log.Timber;

public final class ShareHelper {
    public static final ShareHelper instance = new ShareHelper();

    private static final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
            // The toast text appends the error's message after the fixed failure text.
            ToastUtils.showShort("分享失败" + (e != null ? e.getMessage() : null));
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ToastUtils.showShort("分享失败");
        }
    };

    private ShareHelper() {
    }

    public final void share(Activity act) {
        String url = "http://www.company.example/product-bz.html";
        UMWeb web = new UMWeb(url);
        web.setTitle(AppResources.getString(R.string.a2));
        web.setDescription("透视手机壁纸");
        // Any exception while building or opening the panel is only logged with Timber and never
        // reaches the caller.
        try {
            new ShareAction(act).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }
}
