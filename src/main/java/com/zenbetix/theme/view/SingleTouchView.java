/*
 * Keeps centerPoint, imageDegree and imageScale as the model. Every setter, and each drag or
 * handle step, calls adjustLayout. adjustLayout recomputes the transformed bounding box and writes
 * size and margins into the parent's MarginLayoutParams, so the view itself moves and resizes.
 * onDraw and the handle hit tests both work relative to the view's middle and use
 * transformedCorner to find the rotated, scaled corners. ACTION_DOWN either runs the close
 * listener or picks drag or control mode, and later moves act on that mode until up or cancel.
 */
package com.zenbetix.theme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Shows one bitmap rotated and scaled about a centre point given in the parent's coordinates. The
 * view sizes and places itself around the transformed bitmap. A drag moves it; while editable, a
 * frame is drawn with a close handle on the top-left corner and a rotate/scale handle on the
 * bottom-right corner.
 */
public class SingleTouchView extends ImageView {
    /**
     * Touch modes: NONE ignores moves, DRAG moves the centre, and CONTROL rotates and scales.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_CONTROL = 2;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint closePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset and rebuilt on each draw; transformedCorner uses a Matrix of its own.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Radius in pixels of the drawn handles; adjustLayout also pads the view by this much on every
     * side, so handles on the corners stay inside it.
     */
    private final int handleRadius = SizeUtils.dp2px(12f);

    private Bitmap bitmap;
    /**
     * Bitmap centre in parent coordinates. setCenterPoint stores a copy and getCenterPoint returns
     * one, so an outside PointF never changes it without adjustLayout running.
     */
    private PointF centerPoint = new PointF();
    /**
     * Degrees; rotateAndScale keeps it strictly between -360 and 360, and setImageDegree stores
     * the value as given.
     */
    private float imageDegree;
    private float imageScale = 1f;
    private boolean editable = true;
    private Runnable closeListener;
    private Runnable selectedListener;

    private int mode = MODE_NONE;
    /**
     * Screen coordinates from the last event. Raw values are used because the view moves during a
     * drag, which would shift getX and getY under the finger.
     */
    private float lastRawX;
    private float lastRawY;

    public SingleTouchView(Context context) {
        this(context, null);
    }

    public SingleTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(SizeUtils.dp2px(1f));
        framePaint.setColor(Color.WHITE);
        closePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        controlPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(SizeUtils.dp2px(2f));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        adjustLayout();
    }

    public void setCenterPoint(PointF point) {
        this.centerPoint = new PointF(point.x, point.y);
        adjustLayout();
    }

    public PointF getCenterPoint() {
        return new PointF(centerPoint.x, centerPoint.y);
    }

    public void setImageDegree(float degree) {
        this.imageDegree = degree;
        adjustLayout();
    }

    public float getImageDegree() {
        return imageDegree;
    }

    public void setImageScale(float scale) {
        this.imageScale = scale;
        adjustLayout();
    }

    public float getImageScale() {
        return imageScale;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public void setCloseListener(Runnable listener) {
        this.closeListener = listener;
    }

    public void setOnSelectedListener(Runnable listener) {
        this.selectedListener = listener;
    }

    /**
     * The offset from the bitmap's rotated top-left corner to the centre. Drawing the bitmap
     * rotated about its top-left corner, scaled, and moved to centre minus this point puts it where
     * this view shows it.
     */
    public PointF getViewPoint() {
        // For example, a 100x50 bitmap at 0 degrees and scale 2 has its top-left corner at (-100,
        // -50), so this returns (100, 50).
        float[] corner = transformedCorner(0, 0);
        return new PointF(-corner[0], -corner[1]);
    }

    /**
     * These four edges bound only the transformed bitmap in parent coordinates; they leave out the
     * handle padding that adjustLayout adds.
     */
    public int getViewLeft() {
        return Math.round(centerPoint.x - boxWidth() / 2f);
    }

    public int getViewRight() {
        return Math.round(centerPoint.x + boxWidth() / 2f);
    }

    public int getViewTop() {
        return Math.round(centerPoint.y - boxHeight() / 2f);
    }

    public int getViewBottom() {
        return Math.round(centerPoint.y + boxHeight() / 2f);
    }

    /**
     * Where the bitmap pixel (x, y) lands, relative to the centre.
     */
    private float[] transformedCorner(float x, float y) {
        float[] point = {x, y};
        if (bitmap != null) {
            // Moves the origin to the bitmap's middle, so rotation and scaling happen about the
            // centre, as in onDraw's matrix without its final translation.
            point[0] -= bitmap.getWidth() / 2f;
            point[1] -= bitmap.getHeight() / 2f;
        }
        Matrix m = new Matrix();
        // The scale is the same on both axes, so rotating before scaling gives the same point as
        // the other order.
        m.postRotate(imageDegree);
        m.postScale(imageScale, imageScale);
        m.mapPoints(point);
        return point;
    }

    /**
     * Width of the transformed bitmap's bounding box.
     */
    private float boxWidth() {
        if (bitmap == null) {
            return 0;
        }
        // Only the two top corners are needed, because the bottom ones mirror them through the
        // centre; the box is therefore symmetric, and its half-width is the larger |x|. For
        // example, a 100x50 bitmap at 90 degrees and scale 1 turns (-50, -25) and (50, -25) into
        // (25, -50) and (25, 50), which gives a width of 2 * 25 = 50.
        float[] a = transformedCorner(0, 0);
        float[] b = transformedCorner(bitmap.getWidth(), 0);
        return 2 * Math.max(Math.abs(a[0]), Math.abs(b[0]));
    }

    private float boxHeight() {
        if (bitmap == null) {
            return 0;
        }
        // The same two corners give the height; in the 90-degree example it is 2 * 50 = 100.
        float[] a = transformedCorner(0, 0);
        float[] b = transformedCorner(bitmap.getWidth(), 0);
        return 2 * Math.max(Math.abs(a[1]), Math.abs(b[1]));
    }

    /**
     * Sizes the view to the bounding box plus room for the handles, centred on centerPoint.
     */
    private void adjustLayout() {
        // For example, a 50x100 box with handleRadius 36px makes the view 122x172, with its left
        // margin at centerPoint.x - 61.
        int width = Math.round(boxWidth()) + handleRadius * 2;
        int height = Math.round(boxHeight()) + handleRadius * 2;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only MarginLayoutParams can carry the position. Any other params, or none before the
        // view has a parent, leave size and place unchanged, and the call only redraws.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.width = width;
            margins.height = height;
            margins.leftMargin = Math.round(centerPoint.x - width / 2f);
            margins.topMargin = Math.round(centerPoint.y - height / 2f);
            // The same params object is set again so the parent asks for a new layout.
            setLayoutParams(margins);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Draws about the view's own middle, which adjustLayout has placed at centerPoint.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        matrix.reset();
        // Centre the bitmap on the origin, rotate, scale, then move it to the view's middle. These
        // are transformedCorner's steps plus that last move, so the frame corners line up with the
        // drawn bitmap.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(imageDegree);
        matrix.postScale(imageScale, imageScale);
        matrix.postTranslate(cx, cy);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // When not editable only the bitmap is drawn, with no frame or handles.
        if (!editable) {
            return;
        }
        float[] tl = transformedCorner(0, 0);
        float[] tr = transformedCorner(bitmap.getWidth(), 0);
        float[] br = transformedCorner(bitmap.getWidth(), bitmap.getHeight());
        float[] bl = transformedCorner(0, bitmap.getHeight());
        // The corners are listed in order around the rectangle, so each line joins neighbours and
        // the last one wraps back to the first.
        float[][] corners = {tl, tr, br, bl};
        for (int i = 0; i < 4; i++) {
            float[] from = corners[i];
            float[] to = corners[(i + 1) % 4];
            canvas.drawLine(cx + from[0], cy + from[1], cx + to[0], cy + to[1], framePaint);
        }
        float r = handleRadius;
        canvas.drawCircle(cx + tl[0], cy + tl[1], r, closePaint);
        // Each arm of the close cross reaches d = r / 2.5 from the centre; a 36px radius gives a
        // cross 28.8px wide.
        float d = r / 2.5f;
        canvas.drawLine(cx + tl[0] - d, cy + tl[1] - d, cx + tl[0] + d, cy + tl[1] + d, markPaint);
        canvas.drawLine(cx + tl[0] - d, cy + tl[1] + d, cx + tl[0] + d, cy + tl[1] - d, markPaint);
        canvas.drawCircle(cx + br[0], cy + br[1], r, controlPaint);
        canvas.drawCircle(cx + br[0], cy + br[1], r / 3f, markPaint);
    }

    private boolean isOnHandle(float x, float y, float[] corner) {
        float dx = x - (getWidth() / 2f + corner[0]);
        float dy = y - (getHeight() / 2f + corner[1]);
        // The hit area is a circle 1.5 times the handle radius (2.25 is 1.5 squared), wider than
        // the drawn circle; with r = 36px a touch within 54px counts.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2.25f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap the touch is not consumed, so it passes to the views behind.
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before the handle checks, so a control drag measures its first step
                // from the down position.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // The close handle is checked first, so where its hit area overlaps the control
                // handle, as on a very small bitmap, close wins; the touch then runs the listener
                // and its later moves do nothing.
                if (editable && isOnHandle(event.getX(), event.getY(), transformedCorner(0, 0))) {
                    mode = MODE_NONE;
                    if (closeListener != null) {
                        closeListener.run();
                    }
                    return true;
                }
                if (editable && isOnHandle(event.getX(), event.getY(),
                        transformedCorner(bitmap.getWidth(), bitmap.getHeight()))) {
                    mode = MODE_CONTROL;
                } else {
                    // Any other touch drags and reports selection, including a touch on a handle
                    // while the view is not editable.
                    mode = MODE_DRAG;
                    if (selectedListener != null) {
                        selectedListener.run();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                if (mode == MODE_DRAG) {
                    // Deltas in screen pixels are added to a centre in parent coordinates; the two
                    // match only while the parent is not scaled.
                    centerPoint.offset(rawX - lastRawX, rawY - lastRawY);
                    adjustLayout();
                } else if (mode == MODE_CONTROL) {
                    rotateAndScale(rawX, rawY);
                }
                // Updated after rotateAndScale, because that method reads the previous position
                // from these fields.
                lastRawX = rawX;
                lastRawY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Turns and scales the bitmap by the change of the handle's position around the centre, both
     * measured on the screen.
     */
    private void rotateAndScale(float rawX, float rawY) {
        int[] location = new int[2];
        // The centre on screen is read again on every step, because adjustLayout may have moved
        // the view since the last one.
        getLocationOnScreen(location);
        float cx = location[0] + getWidth() / 2f;
        float cy = location[1] + getHeight() / 2f;
        float oldDx = lastRawX - cx;
        float oldDy = lastRawY - cy;
        float newDx = rawX - cx;
        float newDy = rawY - cy;
        float oldLength = (float) Math.hypot(oldDx, oldDy);
        float newLength = (float) Math.hypot(newDx, newDy);
        // Skips steps within 1px of the centre, where the angle is unstable and the length ratio
        // could divide by zero.
        if (oldLength < 1f || newLength < 1f) {
            return;
        }
        // The scale follows the ratio of distances and never goes below 0.1. For example, a handle
        // moving from 100px to 150px away from the centre multiplies the scale by 1.5.
        imageScale = Math.max(0.1f, imageScale * newLength / oldLength);
        // Change of angle in radians. Going from straight right (0) to straight below (pi/2) adds
        // 90 degrees, which is clockwise on screen because y grows downward.
        double turn = Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx);
        // The % keeps the sign of its input, and where atan2 wraps past 180 degrees a jump of a
        // full turn still leaves an equivalent angle.
        imageDegree = (float) ((imageDegree + Math.toDegrees(turn)) % 360);
        adjustLayout();
    }
}
