/*
 * Launches a live-wallpaper preview activity whose GL view and renderer drive the native fireworks
 * engine. It forwards lifecycle pauses and resumes to the view and sends touches straight to the
 * engine.
 */
package com.jaltevo.fireworkslivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jaltevo.LiveWallpaperActivity;
import com.jaltevo.WallpaperRenderer;

public class MainActivity extends LiveWallpaperActivity {

    private boolean touchActive;

    public static void start(Context context, int mode) {
        // Stored before the activity starts, so the renderer sees the value when its surface is
        // first sized.
        FireworksRenderer.layoutMode = mode;
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public GLSurfaceView createGLView() {
        return new GL2JNIView(this);
    }

    @Override
    public WallpaperRenderer createRenderer() {
        return new FireworksRenderer();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(createContentView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android runs onPause before onDestroy, so the view is cleared only after onPause has
        // already used it.
        glSurfaceView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        glSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glSurfaceView.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Same per-pointer reporting as FireworksRenderer.handleTouch: each pointer's position
        // goes out with its index and the total count.
        int i =0;
        while(i<event.getPointerCount())
        {
            GL2JNIView.TouchMoveNumber(event.getX(i), event.getY(i), i,event.getPointerCount());
            ++i;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                GL2JNIView.TouchMove();
                break;
            case MotionEvent.ACTION_UP:
                GL2JNIView.TouchUp();
                break;
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                // i equals the pointer count here
                GL2JNIView.TouchMoveNumber(event.getX(), event.getY(), i,event.getPointerCount());
                break;
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
        // touchActive is set on the first ACTION_DOWN and never cleared. Events are therefore
        // reported as unconsumed only until the first press, and as consumed from that press on.
        if (touchActive) {

            return true;
        }
        return false;
    }
}
