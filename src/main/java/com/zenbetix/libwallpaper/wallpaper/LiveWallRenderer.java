/*
 * Draws the wallpaper with OpenGL ES 2.0 by handing each GL callback to an EffectProgramsControl.
 * onSurfaceCreated picks the wallpaper, from the constructor in preview mode or otherwise from
 * preferences, and has ProgramManager fill a fresh EffectProgramsControl for it. onSurfaceChanged
 * then sets the viewport, projection and camera in MatrixState and passes the aspect ratio on, and
 * onDrawFrame clears and lets the effects draw. effectProgramsControl is null until
 * onSurfaceCreated has run, so initMatrix and onTouchEvent must not be called before it.
 */
package com.zenbetix.libwallpaper.wallpaper;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.zenbetix.libwallpaper.programs.DrawBitmapProgram;
import com.zenbetix.libwallpaper.programs.DrawRectProgram;
import com.zenbetix.libwallpaper.programs.EffectProgramsControl;
import com.zenbetix.libwallpaper.programs.ParticleShaderProgram;
import com.zenbetix.libwallpaper.programs.ProgramManager;
import com.zenbetix.libwallpaper.programs.ProgramsControl;
import com.zenbetix.libwallpaper.utils.Geometry;
import com.zenbetix.libwallpaper.utils.MatrixState;
import com.zenbetix.libwallpaper.utils.SharePrefUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LiveWallRenderer implements GLSurfaceView.Renderer {

    final float angleVarianceInDegrees = 5f;
    final float speedVariance = 1f;
    /**
     * 通用绘制图片程序
     */
    private DrawBitmapProgram drawBitmapProgram;
    /**
     * 通用绘制纯色块程序
     */
    private DrawRectProgram drawRectProgram;
    private ProgramsControl programsControl;

    final Geometry.Vector particleDirection = new Geometry.Vector(-0.1f, -0.1f, 0f);
    /**
     * 粒子效果绘制程序
     */
    private ParticleShaderProgram particleProgram;
    /**
     * 效果程序控制
     */
    private EffectProgramsControl effectProgramsControl;
    private final Context context;
    private long globalStartTime;
    boolean isInRect;
    private int texture = -1, textureFlutter = -1, textureSource = -1;
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private String wallpaperName;
    private boolean isPreview = true;
    private boolean isDownloadFile;

    /**
     * Live mode: setProgram reads the wallpaper name and download flag from preferences.
     */
    public LiveWallRenderer(Context context) {
        this.context = context;
        isPreview = false;
    }

    /**
     * Preview mode: uses the given wallpaperName and isDownloadFile instead of preferences.
     */
    public LiveWallRenderer(Context context, String wallpaperName, boolean isDownloadFile) {
        this.context = context;
        isPreview = true;
        this.isDownloadFile = isDownloadFile;
        this.wallpaperName = wallpaperName;
    }


    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }


    /**
     * 根据宽高比初始化效果程序的矩阵
     *
     * @param ratio 宽高比
     */
    public void initMatrix(float ratio) {
        effectProgramsControl.initMatrix(ratio);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        //开启混合
        GLES20.glEnable(GLES20.GL_BLEND);
        effectProgramsControl.drawFrame();

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // For 1080x1920 the ratio is 0.5625, so x spans -0.5625 to 0.5625 while y spans -1 to 1,
        // which keeps shapes undistorted.
        float ratio = ((float) width) / height;
        MatrixState.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10); // 建立正交投影矩阵
        // A camera at z = 3 looking at the origin puts the z = 0 plane inside the near 1 to far 10
        // range.
        MatrixState.setCamera(0, 0, 3f, 0, 0f, 0f, 0f, 1.0f, 0.0f); // 建立相机矩阵
        MatrixState.setInitStack(); //	初始化变换矩阵
        initMatrix(ratio);


    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // Runs on each new GL context, so the programs are rebuilt in a new EffectProgramsControl
        // rather than reused from a lost context.
        setProgram();
    }

    public void onTouchEvent(MotionEvent event) {
        // Only presses and drags reach the effects; ACTION_UP and all other actions are dropped.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                effectProgramsControl.onTouch(event);
                break;
        }
    }

    public void setProgram() {
        if (!isPreview) {
            wallpaperName = SharePrefUtil.getString(context, "whichWp");
            // Keeps the part before the last slash, so "a/b/c" becomes "a/b".
            if (wallpaperName.contains("/")) {
                wallpaperName = wallpaperName.substring(0, wallpaperName.lastIndexOf("/"));
            }
            isDownloadFile = SharePrefUtil.getBoolean(context, "is_download");


        }
        effectProgramsControl = new EffectProgramsControl();
        ProgramManager.putProgramData(context, effectProgramsControl, wallpaperName, isDownloadFile, false);


    }


}
