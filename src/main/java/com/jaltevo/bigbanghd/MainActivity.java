/*
 * Preview activity for the star-field wallpaper. start records a colour index in
 * StarFieldRenderer's static field before launching, so any renderer in this process applies it
 * when its surface is sized. The activity also forwards pause and resume to the GL view and sends
 * touches straight to the native engine.
 */
package com.jaltevo.bigbanghd;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jaltevo.LiveWallpaperActivity;
import com.jaltevo.WallpaperRenderer;

public class MainActivity extends LiveWallpaperActivity {
    boolean touchActive;

    public static void start(Context context, int colorIndex) {
        StarFieldRenderer.colorIndex = colorIndex;
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override // com.jaltevo.LiveWallpaperActivity
    public GLSurfaceView createGLView() {
        return new GL2JNIView(this);
    }

    @Override // com.jaltevo.LiveWallpaperActivity
    public WallpaperRenderer createRenderer() {
        return new StarFieldRenderer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.glSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.glSurfaceView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.glSurfaceView = null;
    }

    public boolean onTouchEvent(MotionEvent evt) {
        // The position of every pointer is sent on each event, together with its index and the
        // total pointer count.
        for (int j = 0; j < evt.getPointerCount(); j++) {
            GL2JNIView.TouchMoveNumber(evt.getX(j), evt.getY(j), j, evt.getPointerCount());
        }
        // getAction is unmasked, so a second finger's down or up matches no case.
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GL2JNIView.TouchDown();
                this.touchActive = true;
                break;
            case MotionEvent.ACTION_UP:
                GL2JNIView.TouchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
        // Blocks the calling thread for 30 ms per event, which spaces out how often touches reach
        // the engine.
        try {
            Thread.sleep(30);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Becomes true once any ACTION_DOWN has arrived, marking this and later events as
        // consumed.
        return this.touchActive;
    }
}
