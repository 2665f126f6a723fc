/*
 * Launches system screens, a fixed web page and the app's SplashActivity through intents. Each
 * method builds its intent and starts it only when the passed context or activity is non-null. Any
 * exception, such as no app handling the intent, is swallowed, so callers get no signal of
 * failure; only startSplash logs the message. Only pickImage expects a result back.
 */
package com.zenbetix.theme.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenbetix.theme.ui.SplashActivity;

public final class SystemIntents {
    public static final SystemIntents INSTANCE = new SystemIntents();

    private SystemIntents() {
    }

    /**
     * The result arrives in the activity's onActivityResult with request code requestCode.
     */
    public final void pickImage(Activity activity, int requestCode) {
        try {
            // The chosen image's content URI comes back as the data of the result Intent.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception unused) {
        }
    }

    public final void openBrowser(Context context) {
        try {
            // Opens a fixed page in whichever app handles VIEW for that URI.
            Uri parse = Uri.parse("https://www.baidu.com");
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a non-Activity context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception unused) {
        }
    }

    public final void openCamera(Activity activity) {
        try {
            // It is started with startActivity and no output extra, so the captured photo is not
            // delivered back to this activity.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception unused) {
        }
    }

    public final void openSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception unused) {
        }
    }

    public final void openSms(Context context) {
        try {
            // With no recipient after smsto:, the user fills in who to message.
            Uri parse = Uri.parse("smsto:");
            Intent intent = new Intent("android.intent.action.SENDTO", parse);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception unused) {
        }
    }

    public final void openDialer(Context context) {
        try {
            // A tel: URI with no number opens the dialer empty, and DIAL only shows the number pad
            // without placing a call. setFlags replaces any existing flags, leaving just NEW_TASK.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception unused) {
        }
    }

    public final void startSplash(Context context) {
        try {
            // The intent names SplashActivity explicitly; the HOME category is added alongside
            // NEW_TASK.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.HOME");
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            timber.log.Timber.tag("fangzhi").i("startSplash : " + e.getMessage());
        }
    }
}
