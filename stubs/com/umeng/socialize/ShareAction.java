/*
 * Stand-in for UMeng's ShareAction (com.umeng.socialize, not served here): hands the web link, with
 * its title and description, on to the platform's share sheet (ACTION_SEND). The listener hears
 * onStart as the sheet opens, onError when nothing can take the link, and onResult once the user
 * has picked an app (reported by the sheet on API 22 and up). The first listed medium is reported.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** The receiver waiting for the last sheet's pick; replaced when another sheet opens. */
    private static BroadcastReceiver pendingReceiver;

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = {};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA media = displayList.length > 0 ? displayList[0] : null;
        List<String> lines = new ArrayList<>();
        for (String line : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", lines));
        Intent chooser;
        if (listener != null && Build.VERSION.SDK_INT >= 22) {
            chooser = Intent.createChooser(send, web.getTitle(), pickReport(media).getIntentSender());
        } else {
            chooser = Intent.createChooser(send, web.getTitle());
        }
        if (listener != null) {
            listener.onStart(media);
        }
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(media, e);
            }
        }
    }

    private PendingIntent pickReport(final SHARE_MEDIA media) {
        final Context app = activity.getApplicationContext();
        final UMShareListener callback = listener;
        String action = app.getPackageName() + ".umeng.SHARE_PICKED";
        if (pendingReceiver != null) {
            app.unregisterReceiver(pendingReceiver);
        }
        pendingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                app.unregisterReceiver(this);
                pendingReceiver = null;
                callback.onResult(media);
            }
        };
        app.registerReceiver(pendingReceiver, new IntentFilter(action));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        return PendingIntent.getBroadcast(app, 0, new Intent(action).setPackage(app.getPackageName()), flags);
    }
}
