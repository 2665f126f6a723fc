/*
 * A GLSurfaceView for OpenGL ES 2.0 that creates a single LiveWallRenderer on demand and passes
 * touch events to it. initData must be called before onSurfacePause, onSurfaceResume or touches
 * have any effect, because each of them is skipped while no renderer exists.
 */
package com.zenbetix.libwallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.wallpaper.LiveWallRenderer;

@Keep
public class PreviewGLSurfaceView extends GLSurfaceView {

    private Context mContext;
    private LiveWallRenderer mRenderer;

    public PreviewGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public PreviewGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        mContext = context;
        setEGLContextClientVersion(2);
    }

    /**
     * Only the first call builds the renderer, since a GLSurfaceView accepts setRenderer once.
     * Later calls just request a frame and ignore the new name and flag.
     */
    public void initData(String assertFileName,boolean preview) {
        if (mRenderer == null) {
            mRenderer = new LiveWallRenderer(mContext ,assertFileName,preview);
            setRenderer(mRenderer);
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        requestRender();
    }


    /**
     * Calls onDetachedFromWindow directly to stop the render thread, then drops the renderer so
     * that pause, resume and touch are skipped afterwards.
     */
    public void onSurfaceDestory() {
        this.onDetachedFromWindow();
        mRenderer = null;
    }
    public void onSurfacePause() {
        // GLSurfaceView's onPause and onResume need the render thread that setRenderer creates.
        if (mRenderer != null) {
            super.onPause();
        }
    }

    public void onSurfaceResume() {
        if (mRenderer != null) {
            super.onResume();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        // The renderer sees every event before the default handling. The surface is not
        // clickable, so it takes the press itself, or the moves after it would not come here.
        if (mRenderer != null) {
           mRenderer.onTouchEvent(e);
        }
        super.onTouchEvent(e);
        return true;
    }

}
