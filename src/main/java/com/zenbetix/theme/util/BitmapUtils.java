/*
 * Creates, decodes and reshapes Bitmap objects: solid color fills, circle and rounded-corner
 * masks, an alpha fade, file and raw-resource decoding, and an EXIF rotation lookup. The three
 * masking helpers each draw the source into a new ARGB_8888 bitmap and recycle the source in a
 * finally block. They return null if allocation throws OutOfMemoryError. The public create and
 * load methods pass a freshly built or decoded bitmap straight into one of those helpers, so the
 * intermediate never reaches the caller. A bitmap a caller hands to applyAlpha is recycled and
 * must not be drawn again.
 */
package com.zenbetix.theme.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.component.common.base.BaseApplication;

import app.util.AppResources;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    /**
     * Masks bitmap to the oval inscribed in its bounds, which is a circle only when width equals
     * height; a 100 by 50 source gives an ellipse. Returns null for a null source or on
     * OutOfMemoryError, and the source is recycled either way.
     */
    private final Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The oval is drawn with a fresh default Paint. Only its coverage matters, because it
            // becomes the destination that the SRC_IN draw below keeps source pixels within.
            canvas.drawOval(new RectF(rect), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (OutOfMemoryError unused) {
            System.gc();
            return null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * radius is the corner radius in pixels, used for both axes. The source is recycled in every case,
     * same as toCircleBitmap.
     */
    private final Bitmap roundCorners(int radius, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float f = radius;
            // The rounded rectangle marks coverage and SRC_IN keeps source pixels only inside it,
            // so the corner areas stay transparent.
            canvas.drawRoundRect(rectF, f, f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (OutOfMemoryError unused) {
            System.gc();
            return null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * alpha is expected in 0..1. The cast truncates, so 0.5 gives alpha 127. The source bitmap is
     * recycled.
     */
    public final Bitmap applyAlpha(Bitmap bitmap, float alpha) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Paint alpha scales each drawn pixel's own alpha: with alpha 0.5 (127), an opaque
            // source pixel ends at 127 and one at 200 ends near 100.
            paint.setAlpha((int) (alpha * 255));
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (OutOfMemoryError unused) {
            System.gc();
            return null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * A null or empty path returns null. half sets inSampleSize 2, halving each dimension (a quarter
     * of the pixels). RGB_565 stores 2 bytes per pixel and has no alpha channel.
     */
    public final Bitmap decodeSampledFile(String path, boolean half) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        if (half) {
            options.inSampleSize = 2;
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        // With inJustDecodeBounds false, pixels are decoded directly with no size probe;
        // BitmapFactory returns null when the file is missing or not a decodable image.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_180 (3) gives 180, ROTATE_90 (6)
     * gives 90 and ROTATE_270 (8) gives 270. A missing tag defaults to NORMAL, and that, the
     * mirrored orientations and an IOException all give 0.
     */
    public final int readExifRotation(String path) {
        try {
            int attributeInt = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            if (attributeInt == 3) {
                return 180;
            }
            if (attributeInt == 6) {
                return 90;
            }
            if (attributeInt != 8) {
                return 0;
            }
            return 270;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * colorRes is resolved through AppResources.getColorSafe and used as the fill.
     */
    public final Bitmap createDefaultBitmap(int colorRes) {
        // The size is fixed in dp and converted for the screen density, so on a density-2 screen
        // the bitmap is about 600 by 242 pixels.
        return createSolidBitmap(colorRes, SizeUtils.dp2px(300.0f), SizeUtils.dp2px(121.0f));
    }

    /**
     * width and height are in pixels. Both must be positive, or Bitmap.createBitmap
     * throws; this is not caught here.
     */
    public final Bitmap createSolidBitmap(int colorRes, int width, int height) {
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawColor(AppResources.getColorSafe(colorRes));
        return createBitmap;
    }

    /**
     * The solid bitmap is only an intermediate and is recycled by toCircleBitmap; the result is
     * null on OutOfMemoryError.
     */
    public final Bitmap createCircleBitmap(int colorRes, int width, int height) {
        return toCircleBitmap(createSolidBitmap(colorRes, width, height));
    }

    public final Bitmap createRoundedColorBitmap(int colorRes, int radius) {
        return roundCorners(radius, createDefaultBitmap(colorRes));
    }

    public final Bitmap createRoundedSolidBitmap(int colorRes, int radius, int width, int height) {
        return roundCorners(radius, createSolidBitmap(colorRes, width, height));
    }

    /**
     * Decodes the raw resource at full resolution with default options and returns null if the
     * bytes are not an image; the stream is closed once decoding returns.
     */
    public final Bitmap loadRawBitmap(int resId) {
        Context context = BaseApplication.getContext();
        InputStream inputStream = context.getResources().openRawResource(resId);
        Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
        CloseUtils.closeIOQuietly(inputStream);
        return decodeStream;
    }

    public final Bitmap loadCircleBitmap(int resId) {
        return toCircleBitmap(loadRawBitmap(resId));
    }

    public final Drawable loadDrawable(int drawableRes) {
        return AppResources.getDrawable(drawableRes);
    }

    public final Bitmap loadRoundedBitmap(int resId, int radius) {
        return roundCorners(radius, loadRawBitmap(resId));
    }

    /**
     * Decodes at full resolution with no sampling, unlike decodeSampledFile; a failed decode comes
     * back as null through roundCorners.
     */
    public final Bitmap decodeRoundedFile(String path, int radius) {
        return roundCorners(radius, BitmapFactory.decodeFile(path));
    }
}
