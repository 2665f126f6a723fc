package com.zenbetix.libwallpaper.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images no wider than a target width, keeping their aspect ratio. Returns null when the
 * image cannot be decoded.
 */
public class ScaleBitmap {

    public static Bitmap getResourceBitmap(Resources res, int resId, int targetWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options.outWidth, targetWidth);
        options.inJustDecodeBounds = false;
        return toTargetWidth(BitmapFactory.decodeResource(res, resId, options), targetWidth);
    }

    public static Bitmap getTargetWidthBitmap(String path, int targetWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, targetWidth);
        options.inJustDecodeBounds = false;
        return toTargetWidth(BitmapFactory.decodeFile(path, options), targetWidth);
    }

    /** The largest power of two that keeps the decoded width at or above the target. */
    private static int sampleSize(int width, int targetWidth) {
        int sample = 1;
        while (width / (sample * 2) >= targetWidth) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap toTargetWidth(Bitmap bitmap, int targetWidth) {
        if (bitmap == null || bitmap.getWidth() <= targetWidth) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) targetWidth / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, targetWidth, height, true);
    }
}
