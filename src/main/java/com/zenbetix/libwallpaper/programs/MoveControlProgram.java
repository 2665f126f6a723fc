/*
 * Sets up a textured-quad effect like MoveBitmapProgram, but with a perspective frustum and a
 * time-driven list of MoveControlData entries. putDrawData appends a new entry, built by the data
 * array, at most once per onetimes interval and only while the list holds fewer than maxSize
 * entries. drawFrame is empty here, so nothing is drawn unless a caller uses the public helpers in
 * the usual order: updateVertex, pushMatrix, setTranslate/setRotation, useProgram, setUniforms,
 * setAttrib, draw, popMatrix. getRandon and the two out-of-screen helpers give a random direction
 * and positions pushed beyond a fixed margin.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.beans.MoveControlData;
import com.zenbetix.libwallpaper.beans.MoveControlDataArray;
import com.zenbetix.libwallpaper.beans.PicMoveData;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.MatrixData;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * 控制平移特效程序类
 */
public class MoveControlProgram  extends EffectProgram {

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mtexBuffer;
    int muMVPMatrixHandle;//总变换矩阵引用
    static float[] mMMatrix = new float[16];
    RectF mCropRectF = new RectF(0f, 0f, 1f, 1f);
    int maPositionHandle;
    int maTexHandle;
    private int mOrientation = 0;
    private MatrixData matrixData;

    private float[] uMVPMatrixs = new float[16];
    private int uTextureLocation = -1;
    /**
     * Starts empty. setDrawList replaces it with the caller's own list.
     */
    private ArrayList<MoveControlData> moveDataList = new ArrayList<>();

    int vCount=0;
    int textureId;
    private Context mContext;
    private long firstStartTime;//开始时间
    private MoveControlDataArray moveControlDataArray;
    /**
     * Time of the last add, in the same units as thisTime. Because it starts at 0, the first add
     * needs thisTime above 1.5.
     */
    private float lastTime=0;
    /**
     * Maximum entry count for putDrawData, 10 unless setMaxSize changes it.
     */
    private int maxSize=10;
    private float onetimes = 1.5f;//多少秒出一个

    public MoveControlProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);

        // Kept so that putDrawData can pass a Context to newMoveControlData.
        this.mContext = context;
        matrixData = new MatrixData();

        firstStartTime = System.nanoTime();

        initVertex();

        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    private void initVertex() {

        vCount = 4;

        //顶点数据
        float vertex[] = new float[]{
                -1.0f,	-1.0f,
                1.0f,   -1.0f,
                -1.0f,	 1.0f,
                1.0f,   1.0f,
        };
        //设置顶点buffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertex.length *4);
        vbb.order(ByteOrder.nativeOrder());//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为float型缓冲
        mVertexBuffer.put(vertex);//向缓冲区中放入顶点数据
        mVertexBuffer.position(0);//设置缓冲区起始位置
        //设置纹理buffer
        float[] mTexturesVertex = TextureRotationUtil.getImageCoordinateRotation(mOrientation, mCropRectF);
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mTexturesVertex.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        mtexBuffer = byteBuffer.asFloatBuffer();
        mtexBuffer.put(mTexturesVertex);
        mtexBuffer.position(0);

    }

    @Override
    public void initMatrix(float ratio) {
        // Uses a perspective frustum: x spans ±ratio and y spans ±1 at the near plane 1,
        // with the far plane at 100.
        matrixData.setProjectFrustum(-ratio, ratio, -1f, 1f, 1f, 100);
        // The camera sits at z=0.1 on the z axis, looks at the origin, and has +y as up.
        matrixData.setCamera(0f, 0f,0.1f,  0f, 0f, 0f, 0.0f, 1.0f, 0.0f);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }

    @Override
    public void drawFrame() {

    }

    /**
     * Stores the caller's list by reference, so entries added later by putDrawData appear in that
     * list too.
     */
    public void setDrawList(ArrayList<MoveControlData> moveDataList){
        this.moveDataList = moveDataList;
    }

    /**
     * List.remove(Object) removes the first element equal to the argument by equals, and does
     * nothing if no element matches.
     */
    public void removeDrawData(PicMoveData picMoveData){
        moveDataList.remove(picMoveData);
    }

    /**
     * Adds at most one entry per call, and only once more than onetimes has passed since the last
     * add. For example, with lastTime 0, a call at 1.0 adds nothing and a call at 1.6 adds one, so
     * the next add needs a time above 3.1. A gap of exactly 1.5 does not add. lastTime advances
     * even when moveControlDataArray is null or the list already holds maxSize entries, so that
     * slot is used up without adding anything.
     */
    public void putDrawData(float thisTime){
        if(thisTime-lastTime>onetimes){
            if(moveControlDataArray!=null && moveDataList.size()<maxSize){
                // The new entry is built from the current time, so it carries when it appeared.
                moveDataList.add(moveControlDataArray.newMoveControlData(mContext, thisTime));
            }
            lastTime = thisTime;
        }
    }

    public void setDataArray(MoveControlDataArray dataArray){
        this.moveControlDataArray = dataArray;
    }

    /**
     * 设置最大容量
     */
    public void setMaxSize(int maxSize){
        // A limit below the current size removes nothing; it only stops further adds until the
        // list shrinks.
        this.maxSize = maxSize;
    }

    public void setUniforms(int texture) {
        // Uploads the matrixData result, then binds the texture to unit 0 and points the sampler
        // at that unit.
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getFinalMatrix(), 0);//将最终变换矩阵传入管线

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(uTextureLocation, 0);
    }

    public float[] getFinalMatrix() {
        return matrixData.getFinalMatrix();
    }

    public float[] getMatrix() {
        return uMVPMatrixs;
    }
    public void setMatrix(float[] mxs) {
        this.uMVPMatrixs = mxs;
    }

    public int getTexture() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /**
     * Converts the screen rect to GL units and overwrites the shared vertex buffer in place. The
     * result must fit the 8 floats the buffer holds.
     */
    public void updateVertex(RectF rect) {
        //将屏幕坐标转换为gl坐标
        rect = new RectF(CoordinateConvert.toGLX(rect.left), CoordinateConvert.toGLY(rect.top), CoordinateConvert.toGLX(rect.right), CoordinateConvert.toGLY(rect.bottom));

        float[] mTexturesVertex = TextureRotationUtil.getImageCoordinateRotation(mOrientation, rect);

        mVertexBuffer.position(0);
        mVertexBuffer.put(mTexturesVertex);
        mVertexBuffer.position(0);
    }

    public void setAttrib() {
        // Positions and texture coordinates both use two floats per vertex, so the stride is 2*4
        // bytes.
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false, 2*4, mVertexBuffer);
        GLES20.glVertexAttribPointer(maTexHandle, 2, GLES20.GL_FLOAT, false, 2*4, mtexBuffer);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexHandle);
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    public void popMatrix() {
        matrixData.popMatrix();
    }

    public void setTranslate(float dx, float dy, float dz) {
        matrixData.translate(dx, dy, dz);
    }

    public void setRotation(float rAngle) {
        matrixData.rotate( rAngle,0, 0, 1);
    }

    public void setTexture(Bitmap bitmap) {
        // Replaces textureId with the id that OpenGLUtils.loadTexture returns for the bitmap.
        textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    /**
     * 获取随机方向
     */
    public int getRandon() {
        // nextInt(2) returns either 0 or 1, each a possible direction.
        return baseRandom.nextInt(2);
    }

    /**
     * 当向右出去时候
     */
    public float getWidthOutScreenData(float value) {
        // Moves the value 800 further from zero, so 100 becomes 900 and -100 becomes -900. Exactly
        // 0 takes the else branch and becomes -800.
        if (value > 0) {
            return value + 800;
        } else {
            return value - 800;
        }
    }

    public float getHeightOutScreenData(float value) {
        // Same rule with 1200: 50 becomes 1250, -50 becomes -1250, and 0 becomes -1200.
        if (value > 0) {
            return value + 1200;
        } else {
            return value - 1200;
        }
    }

    @Override
    public void writeTexture(Context context, String textureType) {

    }

    @Override
    public void writeJsonString(String textureType, String jsonStr) {

    }
}
