/*
 * Launches a live-wallpaper preview for the fluid engine and pairs its GL view with a
 * FluidRenderer. It pauses and resumes the view along with the activity and sends touches directly
 * to the engine.
 */
package com.jaltevo.fluidartfree;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jaltevo.LiveWallpaperActivity;
import com.jaltevo.WallpaperRenderer;

public class MainActivity extends LiveWallpaperActivity {

    boolean touchActive;

    /**
     * Unlike the fireworks start, no mode is stored here, so FluidRenderer.colorMode keeps
     * whatever value it already has.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public GLSurfaceView createGLView() {
        return new GL2JNIView(this);
    }

    @Override
    public WallpaperRenderer createRenderer() {
        return new FluidRenderer();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(createContentView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, by which point Android has already run onPause.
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

        int i =0;
        while(i<event.getPointerCount())
        {
            GL2JNIView.TouchMoveNumber(event.getX(i), event.getY(i), i,event.getPointerCount());
            ++i;
        }

        // Matches FluidRenderer.handleTouch: positions are sent first, then TouchDown or TouchUp,
        // and there is no move case.
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                GL2JNIView.TouchUp();
                break;
            case MotionEvent.ACTION_DOWN:
                GL2JNIView.TouchDown();
                touchActive = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
        // Returns false until the first ACTION_DOWN and true for every event after it, because
        // touchActive is never reset.
        if (touchActive) {
            return true;
        }
        return false;

    }

}
