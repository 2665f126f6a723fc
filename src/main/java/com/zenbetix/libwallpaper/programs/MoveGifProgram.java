/*
 * Draws an image sequence as an animated, movable quad with OpenGL ES 2.0 and lets the user drag,
 * scale or rotate it by touch. The constructor builds the shader program, a default square and
 * texture coordinates, and looks up shader handles. Each drawFrame pushes the transform held in
 * MatrixData, applies the offsets from the PicMoveData set by setDrawData, binds the current
 * animation frame and draws a triangle strip. Touch input goes to the same MatrixData, so hit
 * tests and drawing share one transform, and initMatrix must set its projection and camera before
 * drawing.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.beans.PicMoveData;
import com.zenbetix.libwallpaper.utils.ConfigUtil;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.MatrixData;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MoveGifProgram extends TouchProgram {
    int muMVPMatrixHandle;
    int maPositionHandle;
    int maTexHandle;
    /**
     * Side length in screen pixels of the square hit area around a touch that counts as grabbing a
     * control corner.
     */
    private int controlBmpHeight = 150;
    private int controlBmpWidth = 150;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mtexBuffer;
    private Context mContext;
    private float gifFrameTime = 300;
    private MatrixData matrixData;
    static float[] mMMatrix = new float[16];
    boolean isOnControl;

    private PicMoveData gifMoveData = null;

    public MoveGifProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
        mContext = context;
        initVertex();
        matrixData = new MatrixData();

        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");

        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    /**
     * Orders corners bottom-left, bottom-right, top-left, top-right, the order GL_TRIANGLE_STRIP
     * needs to cover the rectangle with two triangles.
     */
    private float[] getLocation(float left, float top, float right, float bottom) {
        return new float[]{
                left, bottom,
                right, bottom,
                left, top,
                right, top,
        };
    }


    private void initVertex() {
        vCount = 4;

        // 4 vertices, 2 floats each, 4 bytes per float
        ByteBuffer vbb = ByteBuffer.allocateDirect(vCount * 2 * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        // With left -0.3, top 0.3, right 0.3, bottom -0.3, the default quad is a 0.6-unit square
        // centred on the origin.
        float[] fp = getLocation(-0.3f, 0.3f, 0.3f, -0.3f);
        mVertexBuffer.put(fp);
        mVertexBuffer.position(0);

        // With orientation 0 and the unit crop rectangle, the texture coordinates span the whole
        // image.
        float[] textureCoordinates = TextureRotationUtil.getImageCoordinateRotation(mOrientation, mCropRectF);
        ByteBuffer bb = ByteBuffer.allocateDirect(textureCoordinates.length * 4);
        bb.order(ByteOrder.nativeOrder());
        mtexBuffer = bb.asFloatBuffer();
        mtexBuffer.put(textureCoordinates);
        mtexBuffer.position(0);

    }

    private boolean isOnControl(float[] dstPs, int x, int y) {
        // A 150-pixel square centred on the touch; a touch at (500, 400) gives left 425, top 325,
        // right 575, bottom 475, and Rect.contains excludes the right and bottom edges.
        Rect rect = new Rect(x - controlBmpWidth / 2, y - controlBmpHeight / 2, controlBmpWidth / 2 + x, controlBmpHeight / 2 + y);
        float x2 = CoordinateConvert.toScreenX(dstPs[0]);
        float y2 = CoordinateConvert.toScreenY(dstPs[1]);
        float x3 = CoordinateConvert.toScreenX(dstPs[4]);
        float y3 = CoordinateConvert.toScreenY(dstPs[5]);

        // Only two transformed corners are tested, the pairs at indices 0–1 and 4–5 of the
        // destination points, after converting them to screen pixels.
        if (rect.contains((int) x3, (int) y3) || rect.contains((int) x2, (int) y2)) {
            return true;
        }
        return false;
    }


    /**
     * Converts the screen rectangle into GL coordinates, replaces the position buffer with the
     * corner coordinates TextureRotationUtil produces for it, and resets MatrixData to the same
     * rectangle so hit regions follow the new bounds.
     */
    public void updateVertex(RectF rectF) {
        mWindowRect = rectF;
        RectF oglRect = new RectF(CoordinateConvert.toGLX(rectF.left), CoordinateConvert.toGLY(rectF.top),
                CoordinateConvert.toGLX(rectF.right), CoordinateConvert.toGLY(rectF.bottom));

        float[] textureCoordinates = TextureRotationUtil.getImageCoordinateRotation(mOrientation, oglRect);

        ByteBuffer bb = ByteBuffer.allocateDirect(textureCoordinates.length * 4);
        bb.order(ByteOrder.nativeOrder());
        mVertexBuffer = bb.asFloatBuffer();
        mVertexBuffer.put(textureCoordinates);
        mVertexBuffer.position(0);

        // 更新矩阵数据
        matrixData.initRect(rectF);
    }

    public void setAttrib() {
        // Stride 8 is two floats of four bytes, so each vertex reads one x,y or s,t pair.
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
        GLES20.glVertexAttribPointer(maTexHandle, 2, GLES20.GL_FLOAT, false, 8, mtexBuffer);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexHandle);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }

    @Override
    public void drawFrame() {
        // Source colour is added unscaled and the destination is scaled by one minus source alpha,
        // which suits textures with premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Nothing is drawn until setDrawData supplies move data.
        if (gifMoveData != null) {
            // Push and pop bracket the two per-frame translations so they do not pile up in
            // MatrixData from one frame to the next.
            pushMatrix();
            setTranslate(gifMoveData.getMoveHorizontal(), gifMoveData.getMoveVertical(), 0);
            setTranslate(gifMoveData.getTranslateX(), gifMoveData.getTranslateY(), 0);
            useProgram();
            setUniforms(getTextureId());
            setAttrib();
            draw();
            popMatrix();
        }
    }

    public Region getDrawRegion() {
        return matrixData.getDrawRegion();
    }

    @Override
    public RectF getSourceRect() {
        return mWindowRect;
    }

    @Override
    public float[] getFinalMatrix() {
        return matrixData.getFinalMatrix();
    }

    public void setDrawData(PicMoveData picMoveData) {
        gifMoveData = picMoveData;
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    public void setRotation(float angle) {
        matrixData.rotate(angle, 0, 0, 1);
    }

    public void setTranslate(float x, float y, float z) {
        matrixData.translate(x, y, z);
    }


    public void setUniforms(int textureId) {
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getFinalMatrix(), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glUniform1i(uTextureLocation, 0);
    }


    public void popMatrix() {
        matrixData.popMatrix();
    }


    private int[] gifTextures;


    /*************** gif 相关 *********/

    public void loadGifTexture(Context context, String catalog, String[] listPic, boolean isDownload) {
        // Earlier textures are freed before the array is replaced; calls to GLES20 need a current
        // GL context on this thread.
        if (gifTextures != null) {
            GLES20.glDeleteTextures(gifTextures.length, gifTextures, 0);
        }
        gifTextures = new int[listPic.length]; // 生成纹理ID
        for (int i = 0; i < listPic.length; i++) {
            Bitmap bitmap = ConfigUtil.loadBitmap(context, catalog, listPic[i], isDownload);
            // A slot whose bitmap fails to load stays 0, the int array default.
            if (bitmap != null) {
                gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
            }
        }

    }

    public void loadGifTexture(int[] resId) {
        if (gifTextures != null) {
            GLES20.glDeleteTextures(gifTextures.length, gifTextures, 0);
        }
        gifTextures = new int[resId.length]; // 生成纹理ID
        for (int i = 0; i < resId.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId[i]);
            if (bitmap != null) {
                gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
            }
        }
    }


    int textureId = -1;

    /**
     * Returns the current frame and moves the index on once more than gifFrameTime milliseconds
     * have passed since the last step. As lastTime starts at 0, the first call steps at once. With
     * three frames, index 2 is returned and raised to 3, and the next call wraps it to 0 before
     * reading.
     */
    public int getTextureId() {
        if (gifTextures != null && gifTextures.length > 0) {
            long now = System.currentTimeMillis();
            if (lastCurrent >= gifTextures.length) {
                lastCurrent = 0;
            }

            textureId = gifTextures[lastCurrent];
            if (now - lastTime > gifFrameTime) {
                lastCurrent++;
                lastTime = now;
            }

        } else {
            // -1 is returned when no frames are loaded.
            textureId = -1;
        }

        return textureId;

    }

    public void setGifFrameTime(float gifFrameTime) {
        this.gifFrameTime = gifFrameTime;
    }

    int lastCurrent = 0;
    long lastTime = 0;


    /*********** gif 相关 END **********/


    @Override
    public boolean isOnTouch(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        Region imageRegion = getDrawRegion();
        // Hit-tests the raw touch pixel against the region MatrixData derives from the current
        // transform.
        return imageRegion.contains(touchX, touchY);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // getAction is compared whole, so only single-pointer down and move actions match and
        // others, including up, are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // The mode chosen on ACTION_DOWN holds for the whole gesture: a press on a control
                // corner scales and rotates, any other press moves.
                if (isOnControl) {
                    onScale(event);
                    onRotate(event);
                } else {
                    onMove(event);
                }
                break;
        }
    }

    public void onUp(MotionEvent event) {

    }

    public void onDown(MotionEvent event) {
        // The control test must run before onDownEnent records the down position, using the corner
        // points from the transform before this gesture.
        isOnControl = isOnControl(matrixData.getDstPs(), (int) event.getX(), (int) event.getY());
        matrixData.onDownEnent(event);
    }

    public void onMove(MotionEvent event) {
        matrixData.translate(event);
    }

    public void onRotate(MotionEvent event) {
        matrixData.rotate(event);
    }

    public void onScale(MotionEvent event) {
        matrixData.scale(event);
    }

    RectF mCropRectF = new RectF(0, 0, 1, 1);
    private int mOrientation = 0;

    private int uTextureLocation = -1;

    private float[] uMVPMatrixs = new float[16];

    private RectF mWindowRect;
    int vCount = 0;

    @Override
    public void initMatrix(float ratio) {
        // The orthographic view spans -ratio to ratio across and -1 to 1 vertically, with near 1
        // and far 10.
        matrixData.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10);
        // A camera at z = 3 looking at the origin puts the z = 0 quad 3 units away, inside the
        // near and far planes.
        matrixData.setCamera(0, 0, 3f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }
}
