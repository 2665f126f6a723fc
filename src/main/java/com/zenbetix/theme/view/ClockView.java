/*
 * One Runnable, ticker, drives the clock: it is posted when the view attaches, reposts itself
 * every 1000 ms, invalidates the view and is removed on detach. onDraw reads the time afresh on
 * every pass, so the hands never depend on how late a tick runs. The ticker alone writes to the
 * view model, guarded by lastMinute, so the date text is pushed once per minute change rather than
 * every second. Setting a new view model resets that guard and restarts the chain, so the new
 * model gets the time on the next tick.
 */
package com.zenbetix.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbetix.theme.ui.main.viewmodel.CameraPreviewViewModel;
import com.zenbetix.theme.util.TimeUtils;

import java.util.Calendar;

/**
 * Analogue clock of the camera desktop. It redraws every second while attached, and at each new
 * minute it puts the current date text into the view model's time, which the screen shows.
 */
public class ClockView extends View {
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPreviewViewModel model;
    /**
     * -1 never equals a Calendar minute (0 to 59), so the first tick after a reset always pushes
     * the time.
     */
    private int lastMinute = -1;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (model != null && minute != lastMinute) {
                lastMinute = minute;
                model.getTime().setValue(TimeUtils.INSTANCE.formatCurrentDateTime());
            }
            invalidate();
            // The ticker schedules its own next run; only one chain should exist, which is why
            // every post is preceded by removeCallbacks or by a detach that removed it.
            postDelayed(this, 1000L);
        }
    };

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        facePaint.setColor(0x66FFFFFF);
        tickPaint.setColor(Color.WHITE);
        handPaint.setColor(Color.WHITE);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        secondPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        secondPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCameraPreviewViewModel(CameraPreviewViewModel model) {
        this.model = model;
        // Clearing lastMinute makes the new model receive the time on the first tick, even within
        // the same minute as the old one.
        lastMinute = -1;
        // Removing first keeps a second chain from starting, which would tick twice a second; when
        // detached, onAttachedToWindow posts it later instead.
        removeCallbacks(ticker);
        if (isAttachedToWindow()) {
            post(ticker);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting chain so it does not go on ticking and writing to the model
        // after the view leaves the window.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The face fits the smaller side: a 300 x 200 view gives centre (150, 100) and radius 100.
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, facePaint);
        tickPaint.setStrokeWidth(radius / 30f);
        // Twelve ticks, 30 degrees apart, each drawn from 0.85 to 0.95 of the radius.
        for (int i = 0; i < 12; i++) {
            double angle = Math.toRadians(i * 30);
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            // Angles run clockwise from 12 o'clock: x adds sin, and y subtracts cos because screen
            // y grows downward.
            canvas.drawLine(cx + sin * radius * 0.85f, cy - cos * radius * 0.85f,
                    cx + sin * radius * 0.95f, cy - cos * radius * 0.95f, tickPaint);
        }
        float seconds = now.get(Calendar.SECOND);
        // Fractional minutes and hours make the hands move smoothly: at 3:30:30, minutes is 30.5
        // and hours is 3 + 30.5 / 60, about 3.508, so the hour hand sits at about 105.25 degrees;
        // Calendar.HOUR runs 0 to 11, so noon gives 0.
        float minutes = minute + seconds / 60f;
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        handPaint.setStrokeWidth(radius / 14f);
        drawHand(canvas, cx, cy, hours * 30f, radius * 0.5f, handPaint);
        handPaint.setStrokeWidth(radius / 20f);
        drawHand(canvas, cx, cy, minutes * 6f, radius * 0.72f, handPaint);
        secondPaint.setStrokeWidth(radius / 40f);
        drawHand(canvas, cx, cy, seconds * 6f, radius * 0.8f, secondPaint);
        // A small filled dot in the second-hand colour covers the hands' joint at the centre.
        canvas.drawCircle(cx, cy, radius / 18f, secondPaint);
    }

    /**
     * degrees is clockwise from 12 o'clock; 90 gives sin 1 and cos 0, so the hand points right.
     */
    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, Paint paint) {
        double angle = Math.toRadians(degrees);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, paint);
    }
}
