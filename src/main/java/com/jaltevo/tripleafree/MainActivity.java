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

    /**
     * The engine's touch calls are static, so the preview hands its touches to a renderer of its
     * own, the same handling the wallpaper's renderer gives them.
     */
    private final TripleRenderer touchHandler = new TripleRenderer();

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        touchHandler.handleTouch(evt);
        return true;
    }
}
