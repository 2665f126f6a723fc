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
     * Consumes its argument: the source is recycled on success and on OOM, so callers must not
     * touch it afterwards. Returns null for null input or OOM. A non-square source yields an
     * ellipse, not a circle.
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
            canvas.drawOval(new RectF(rect), paint);
            // The order matters. The opaque mask is drawn first, then SRC_IN keeps source pixels
            // only where the mask has alpha.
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
     * i2 is the corner radius in pixels, used for both axes. The source is recycled in every case,
     * same as toCircleBitmap.
     */
    private final Bitmap roundCorners(int i2, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float f = i2;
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
     * f is expected in 0..1. The cast truncates, so 0.5 gives alpha 127. The source bitmap is
     * recycled.
     */
    public final Bitmap applyAlpha(Bitmap bitmap, float f) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setAlpha((int) (f * 255));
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
     * A null or empty path returns null. z sets inSampleSize 2, halving each dimension (a quarter
     * of the pixels). RGB_565 stores 2 bytes per pixel and has no alpha channel.
     */
    public final Bitmap decodeSampledFile(String str, boolean z) {
        if (str == null || str.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        if (z) {
            options.inSampleSize = 2;
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return BitmapFactory.decodeFile(str, options);
    }

    /**
     * Maps EXIF orientation 3, 6 and 8 to clockwise degrees 180, 90 and 270. A missing tag,
     * mirrored orientations, and read failures all give 0.
     */
    public final int readExifRotation(String str) {
        try {
            int attributeInt = new ExifInterface(str).getAttributeInt(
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
     * i2 is resolved through AppResources.getColorSafe and used as the fill.
     */
    public final Bitmap createDefaultBitmap(int i2) {
        return createSolidBitmap(i2, SizeUtils.dp2px(300.0f), SizeUtils.dp2px(121.0f));
    }

    /**
     * i3 is width and i4 is height in pixels. Both must be positive, or Bitmap.createBitmap
     * throws; this is not caught here.
     */
    public final Bitmap createSolidBitmap(int i2, int i3, int i4) {
        Bitmap createBitmap = Bitmap.createBitmap(i3, i4, Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawColor(AppResources.getColorSafe(i2));
        return createBitmap;
    }

    public final Bitmap createCircleBitmap(int i2, int i3, int i4) {
        return toCircleBitmap(createSolidBitmap(i2, i3, i4));
    }

    public final Bitmap createRoundedColorBitmap(int i2, int i3) {
        return roundCorners(i3, createDefaultBitmap(i2));
    }

    public final Bitmap createRoundedSolidBitmap(int i2, int i3, int i4, int i5) {
        return roundCorners(i3, createSolidBitmap(i2, i4, i5));
    }

    /**
     * Returns null when the raw resource is not a decodable image. An unknown id throws
     * Resources.NotFoundException.
     */
    public final Bitmap loadRawBitmap(int i2) {
        Context context = BaseApplication.getContext();
        InputStream inputStream = context.getResources().openRawResource(i2);
        Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
        CloseUtils.closeIOQuietly(inputStream);
        return decodeStream;
    }

    public final Bitmap loadCircleBitmap(int i2) {
        return toCircleBitmap(loadRawBitmap(i2));
    }

    public final Drawable loadDrawable(int i2) {
        Drawable drawable = AppResources.getDrawable(i2);
        return drawable;
    }

    public final Bitmap loadRoundedBitmap(int i2, int i3) {
        return roundCorners(i3, loadRawBitmap(i2));
    }

    /**
     * If decodeFile fails it returns null, and roundCorners passes that null through.
     */
    public final Bitmap decodeRoundedFile(String str, int i2) {
        return roundCorners(i2, BitmapFactory.decodeFile(str));
    }
}
