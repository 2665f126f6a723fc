package com.jaltevo.tripleafree;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jaltevo.LiveWallpaperActivity;
import com.jaltevo.WallpaperRenderer;

public class MainActivity extends LiveWallpaperActivity {
    /**
     * The mode is static, so it also applies to renderers created later, including the
     * wallpaper's.
     */
    public static void start(Context context, int mode) {
        TripleRenderer.mode = mode;
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override // com.jaltevo.LiveWallpaperActivity
    public GLSurfaceView createGLView() {
        return new GL2JNIView(this);
    }

    @Override // com.jaltevo.LiveWallpaperActivity
    public WallpaperRenderer createRenderer() {
        return new TripleRenderer();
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

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        for (int j = 0; j < evt.getPointerCount(); j++) {
            GL2JNIView.TouchMoveNumber(evt.getX(j), evt.getY(j), j, evt.getPointerCount());
        }
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GL2JNIView.TouchDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
        return true;
    }
}
