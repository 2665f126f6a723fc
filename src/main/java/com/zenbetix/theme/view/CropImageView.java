/*
 * imageMatrix is the single source of where the image sits: initImage rebuilds it whenever the
 * image, view size or focus size changes, while dragging and pinching post onto it and
 * keepFocusCovered then corrects it so the focus area stays covered. focusRect, in view
 * coordinates, is fixed by initImage and used by drawing, correction and cropping alike. onDraw
 * lays a dark mask with a hole over the image. Saving crops synchronously through cropFocus with
 * the current matrix, then compresses and writes on a background thread; the saving flag blocks a
 * second save until the result is delivered on the main thread.
 */
package com.zenbetix.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.util.DelayedTaskRunner;

/**
 * Shows an image behind a centred focus area, a circle or a rectangle, and lets the user move and
 * pinch-zoom the image under it. The image always covers the focus area. saveBitmapToFile cuts the
 * focus area out of the image, scales it to the asked size and writes it to a new file.
 */
public class CropImageView extends ImageView {

    public enum FocusStyle {
        CIRCLE, RECTANGLE
    }

    public interface OnBitmapSaveListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    /**
     * Maps the drawable's intrinsic coordinates to view coordinates; each change reaches the
     * screen only through setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Empty until initImage first succeeds; while empty, no mask is drawn and saving does nothing.
     */
    private final RectF focusRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private FocusStyle focusStyle = FocusStyle.RECTANGLE;
    /**
     * Requested focus size in pixels; initImage clamps it to the view's size.
     */
    private int focusWidth = 250;
    private int focusHeight = 250;
    /**
     * Last pointer position, used to turn move events into drag distances.
     */
    private float lastX;
    private float lastY;
    /**
     * True from the start of a save until its result is delivered; further save calls are ignored
     * meanwhile.
     */
    private boolean saving;
    private OnBitmapSaveListener saveListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAA000000);
        maskPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border width is 2 dp converted to pixels.
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the point between the fingers; keepFocusCovered then undoes any
                // shrink that would uncover the focus area.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFocusCovered();
                return true;
            }
        });
    }

    public FocusStyle getFocusStyle() {
        return focusStyle;
    }

    public void setFocusStyle(FocusStyle focusStyle) {
        this.focusStyle = focusStyle;
        invalidate();
    }

    public void setFocusWidth(int width) {
        this.focusWidth = width;
        // Calls initImage, which rebuilds the matrix, so any drag or zoom the user made is lost.
        initImage();
    }

    public void setFocusHeight(int height) {
        this.focusHeight = height;
        initImage();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initImage();
    }

    /**
     * Centres the focus area in the view, and scales and centres the image so that it just covers
     * the focus area.
     */
    public void initImage() {
        Drawable drawable = getDrawable();
        // Before layout or without an image there is nothing to fit; onSizeChanged and
        // setImageBitmap call this again once both exist.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float fw = Math.min(focusWidth, getWidth());
        float fh = Math.min(focusHeight, getHeight());
        focusRect.set((getWidth() - fw) / 2f, (getHeight() - fh) / 2f, (getWidth() + fw) / 2f, (getHeight() + fh) / 2f);
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The larger of the scale that covers the focus and the scale that fits the view. View
        // 1000 x 2000, focus 250 x 250, image 500 x 1000: cover is max(0.5, 0.25) = 0.5, fit is
        // min(2, 2) = 2, so 2 and the image fills the view; a 4000 x 1000 image gives cover 0.25
        // and fit 0.25, so 1000 x 250, just covering the focus height.
        float scale = Math.max(Math.max(fw / dw, fh / dh), Math.min((float) getWidth() / dw, (float) getHeight() / dh));
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        // Centres the scaled image in the view, which also centres it on the focus area.
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    /**
     * Returns the bitmap turned clockwise by degree, or the same bitmap when there is nothing to
     * turn.
     */
    public Bitmap rotate(Bitmap bitmap, int degree) {
        // degree % 360 is 0 for 0, 360 and -360, and those return the input unchanged.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // Filtering smooths the turned pixels; the input bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        // Callers must check that a drawable is set, as this reads it without a check.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }

    /**
     * Grows and moves the image as needed so that no part of the focus area is left uncovered.
     */
    private void keepFocusCovered() {
        if (getDrawable() == null) {
            return;
        }
        RectF bounds = imageBounds();
        // Ratio needed for the image to reach the focus size; a 250-wide focus over a 200-wide
        // image gives 1.25, applied about the focus centre so the image grows in place.
        float grow = Math.max(focusRect.width() / bounds.width(), focusRect.height() / bounds.height());
        if (grow > 1f) {
            imageMatrix.postScale(grow, grow, focusRect.centerX(), focusRect.centerY());
            bounds = imageBounds();
        }
        float dx = 0;
        float dy = 0;
        // Once the image is at least as large as the focus, it cannot gap on both sides of one
        // axis, so one check per side suffices: bounds.left 40 against focus.left 25 gives dx -15.
        if (bounds.left > focusRect.left) {
            dx = focusRect.left - bounds.left;
        } else if (bounds.right < focusRect.right) {
            dx = focusRect.right - bounds.right;
        }
        if (bounds.top > focusRect.top) {
            dy = focusRect.top - bounds.top;
        } else if (bounds.bottom < focusRect.bottom) {
            dy = focusRect.bottom - bounds.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without an image, touches are not consumed.
            return false;
        }
        // The detector sees every event first, so isInProgress below reflects the current gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The finger that stays down goes on moving from where it is now.
                lastX = event.getX(0);
                lastY = event.getY(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move without a running pinch pans; other moves just refresh
                // the last position.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFocusCovered();
                }
                // Refreshing on every move stops the image jumping when a pinch ends and a
                // single-finger drag resumes.
                lastX = event.getX(0);
                lastY = event.getY(0);
                break;
            default:
                break;
        }
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusRect.isEmpty()) {
            return;
        }
        maskPath.reset();
        // With EVEN_ODD, the area inside both the view rectangle and the focus shape is left
        // unfilled, which cuts the hole in the mask.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == FocusStyle.CIRCLE) {
            // A circle uses the smaller side, so it fits inside a non-square focus area.
            float radius = Math.min(focusRect.width(), focusRect.height()) / 2f;
            maskPath.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, borderPaint);
        } else {
            maskPath.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    /**
     * Cuts the focus area out of the shown image at outputWidth x outputHeight and writes it into
     * folder on a background thread; the listener hears the result on the main thread. A
     * rectangle is saved as JPEG, a circle as PNG with transparent corners.
     */
    public void saveBitmapToFile(File folder, int outputWidth, int outputHeight, boolean isSaveRectangle) {
        // Returns silently, with no listener call, while a save is running or when there is
        // nothing to crop.
        if (saving || getDrawable() == null || focusRect.isEmpty()) {
            return;
        }
        saving = true;
        // Cropping runs on the calling thread because it reads the live matrix and drawable; only
        // compressing and writing move to the background.
        final Bitmap cropped = cropFocus(outputWidth, outputHeight, isSaveRectangle);
        final File file = new File(folder, "IMG_" + System.currentTimeMillis() + (isSaveRectangle ? ".jpg" : ".png"));
        DelayedTaskRunner.execute(() -> {
            boolean saved = false;
            // cropped is null when an output size is not positive; then no file is written and the
            // error callback fires.
            if (cropped != null) {
                folder.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 90 affects the JPEG; PNG is lossless and ignores it.
                    saved = cropped.compress(isSaveRectangle ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cropped bitmap is used only here, so it is freed once written or failed.
                cropped.recycle();
            }
            final boolean success = saved;
            DelayedTaskRunner.runOnUiThread(() -> {
                // Cleared before the listener runs, so the listener can start another save.
                saving = false;
                // The listener is read at delivery time, so one set after the save began still
                // hears the result.
                OnBitmapSaveListener listener = saveListener;
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onBitmapSaveSuccess(file);
                } else {
                    listener.onBitmapSaveError(file);
                }
            });
        });
    }

    private Bitmap cropFocus(int outputWidth, int outputHeight, boolean isSaveRectangle) {
        if (outputWidth <= 0 || outputHeight <= 0) {
            return null;
        }
        Drawable drawable = getDrawable();
        Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight,
                isSaveRectangle ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Maps the focus area of the view onto the whole output bitmap.
        Matrix matrix = new Matrix(imageMatrix);
        // Focus 250 x 250 at (375, 875) with a 500 x 500 output: translate by (-375, -875), then
        // scale by 2, so view point (375, 875) lands at (0, 0) and (625, 1125) at (500, 500).
        matrix.postTranslate(-focusRect.left, -focusRect.top);
        matrix.postScale(outputWidth / focusRect.width(), outputHeight / focusRect.height());
        if (!isSaveRectangle) {
            Path circle = new Path();
            // The oval fills the output bounds, so it is a circle only when the output is square.
            circle.addOval(new RectF(0, 0, outputWidth, outputHeight), Path.Direction.CW);
            canvas.clipPath(circle);
        }
        // The clip is set before concat, so it stays in output-bitmap coordinates.
        canvas.concat(matrix);
        drawable.draw(canvas);
        return output;
    }
}
