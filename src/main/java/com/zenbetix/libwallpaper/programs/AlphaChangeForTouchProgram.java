/*
 * Draws one textured quad whose opacity fades from a maximum toward a minimum and reaches the
 * shader as the alphaValue uniform. The constructor fills the vertex and texture-coordinate
 * buffers and looks up the shader handles. Setters then place the quad with updateVertex, pick its
 * texture, move the shared MatrixData, and set the alpha limits and step. Each drawFrame first
 * advances the alpha state. It then activates the program, uploads the matrix, alpha and texture
 * unit, points the attributes at the buffers and draws a four-vertex triangle strip.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.zenbetix.libwallpaper.R;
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
 * 效果推移效果
 *
 */
public class AlphaChangeForTouchProgram extends EffectProgram {
    /**
     * Multiplies a positive step on every frame. The step is only positive when setAlphaIncreate
     * was given a negative value, because every assignment stores the negation of
     * maxAlphaIncreate.
     */
    private float AlphaIncreateRate = 1.0f ;
    /**
     * Amount added to alphaValue on each frame, where a negative value fades out. With the
     * defaults, alpha falls from 1 to about 0 in roughly 100 frames.
     */
    float alphaIncreate = -0.01f ;
    /**
     * Opacity sent to the shader. drawFrame applies the step before uploading, so the first frame
     * shows 1 - 0.01 = 0.99.
     */
    float alphaValue = 1 ;
    /**
     * Size of the step that changeAlphaIncreate and setAlphaIncreate negate into alphaIncreate.
     */
    float maxAlphaIncreate = 0.01f ;
    private final int alphaValueHandle;
    /**
     * Fade limits: the max setter also resets alphaValue, and the min is the floor that alphaValue
     * is clamped to.
     */
    private float maxAlphaValue = 1 , minAlphaValue = 0 ;
    /**
     * Only getMatrix and setMatrix use this array; setUniforms uploads the matrix from matrixData
     * instead.
     */
    private float[] uMVPMatrixs = new float[16];
    //vp变换矩阵
    static float[] mMMatrix = new float[16];
    //顶点缓冲
    private FloatBuffer mVertexBuffer ;
    private FloatBuffer mtexBuffer ;
    /**
     * Set to 4 by initVertex, which gives the two triangles of the strip.
     */
    int vCount=0;
    /**
     * Normalised texture crop; the default (0,0,1,1) samples the whole image.
     */
    RectF mCropRectF = new RectF(0,0,1,1) ;
    private final MatrixData matrixData = new MatrixData();

    int textureId ;
    /**
     * Stays -1 until the constructor's lookup, and GL ignores glUniform calls at location -1.
     */
    private int uTextureLocation = -1;
    private ArrayList<PicMoveData> moveDataList = new ArrayList<>();


    /**
     * The superclass constructor has already built program, so the lookups below can query it;
     * like every GLES20 call, they need a current GL context on this thread.
     */
    public AlphaChangeForTouchProgram(Context context) {
        super(context, R.raw.vertex_shader_alphachange, R.raw.fragment_shader_alphachange);
        initVertex();

        // Retrieve uniform locations for the shader program.
        uTextureLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition") ;
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        alphaValueHandle = GLES20.glGetUniformLocation(program, "alphaValue");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix") ;
    }

    /**
     * At or below the floor, alphaValue is reset to minAlphaValue before drawFrame adds the step
     * again, so the fade never turns back up. At the ceiling the step is also made negative.
     */
    private void changeAlphaIncreate(){
        if(alphaValue <= minAlphaValue ){
            // 到达最小值后保持在最小值
            alphaValue = minAlphaValue ;
            alphaIncreate = -this.maxAlphaIncreate ;

        }
        if(alphaValue >= maxAlphaValue ){
            alphaIncreate = -this.maxAlphaIncreate ;
        }
    }

    public float[] getFinalMatrix() {
        return matrixData.getFinalMatrix() ;
    }

    public float[] getMatrix() {
        return uMVPMatrixs;
    }

    public int getTexture() {
        return textureId;
    }

    /**
     * The view spans x from -ratio to ratio and y from -1 to 1, with near 1 and far 10. The camera
     * at z=3 looks at the origin, so the z=0 quad is 3 units away and inside that depth range.
     */
    public void initMatrix(float ratio) {
        matrixData.setProjectOrtho(-ratio, ratio, -1f, 1f, 1f, 10f);
        // set camera position
        matrixData.setCamera(0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    int muMVPMatrixHandle;
    int maPositionHandle;
    int maTexHandle;

    /**
     * Corners in strip order (bottom-left, bottom-right, top-left, top-right) form two triangles
     * over the square from -1 to 1. Eight floats at 4 bytes each make a 32-byte direct buffer.
     */
    private void initVertex() {
        vCount = 4 ;
        float[] vertexData = {
                -1f,-1f,  // bottom left (V1)
                1f,-1f,   // bottom right (V2)
                -1f,1f,  // top left (V3)
                1f,1f   // top right (V4)
        };
        //创建顶点坐标数据缓冲
        //vertices.length*4是因为一个float四个字节
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexData.length*4);
        vbb.order(ByteOrder.nativeOrder());//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为float型缓冲
        mVertexBuffer.put(vertexData);//向缓冲区中放入顶点坐标数据
        // glVertexAttribPointer reads a Buffer from its current position, and put left that
        // position at the end.
        mVertexBuffer.position(0);//设置缓冲区起始位置

        float[] textureData = TextureRotationUtil.getImageCoordinateRotation(0,mCropRectF);

        ByteBuffer mtexbb = ByteBuffer.allocateDirect(textureData.length*4);
        mtexbb.order(ByteOrder.nativeOrder());//设置字节顺序
        mtexBuffer = mtexbb.asFloatBuffer();//转换为float型缓冲
        mtexBuffer.put(textureData);//向缓冲区中放入纹理坐标数据
        mtexBuffer.position(0);//设置缓冲区起始位置

    }


    public void popMatrix() {
        matrixData.popMatrix();
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    /**
     * Stores the step size and points the fade downward at once. A negative argument gives a
     * positive step instead, which drawFrame then scales.
     */
    public void setAlphaIncreate(float maxAlphaIncreate) {
        alphaIncreate = -maxAlphaIncreate ;
        this.maxAlphaIncreate = maxAlphaIncreate ;
    }

    public void setAlphaIncreateRate(float alphaIncreateRate) {
        AlphaIncreateRate = alphaIncreateRate;
    }

    /**
     * Each attribute is two floats per vertex with an 8-byte stride (2 x 4 bytes), read from the
     * buffer's current position, which is kept at 0.
     */
    public void setAttrib(){
        //将顶点位置数据传入渲染管线
        GLES20.glVertexAttribPointer(
                maPositionHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                2*4,
                mVertexBuffer);
        //将顶点纹理数据传入渲染管线
        GLES20.glVertexAttribPointer(
                maTexHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                2*4,
                mtexBuffer);

        GLES20.glEnableVertexAttribArray(maPositionHandle);//启用顶点位置数据
        GLES20.glEnableVertexAttribArray(maTexHandle);//启用顶点纹理数据
    }

    public void setDrawList(ArrayList<PicMoveData> moveDataList) {
        this.moveDataList = moveDataList;
    }

    public void setMatrix(float[] uMVPMatrixs) {
        this.uMVPMatrixs = uMVPMatrixs;
    }

    /**
     * Also moves alphaValue to the new maximum, so the fade restarts from the top on the next
     * frame.
     */
    public void setMaxAlphaValue(float maxAlphaValue) {
        this.maxAlphaValue = maxAlphaValue;
        this.alphaValue = maxAlphaValue ;
    }

    public void setMinAlphaValue(float minAlphaValue) {
        this.minAlphaValue = minAlphaValue;
    }

    public void setRotation(float x) {
        // 绕z轴旋转
        matrixData.rotate(x, 0f, 0f, 1f);
    }

    public void setTexture(Bitmap bitmap) {
        this.textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTranslate(float x, float y, float z) {
        // 平移
        matrixData.translate(x, y, z);
    }

    /**
     * glUniform calls apply to the program in use, so useProgram must run first. The sampler is
     * told unit 0, the same unit textureId is bound to here.
     */
    public void setUniforms(int textureId) {
        //将最终变换矩阵传入渲染管线
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getFinalMatrix(), 0);
        GLES20.glUniform1f(alphaValueHandle,alphaValue);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureLocation, 0);
    }

    /**
     * Converts the rectangle's edges with CoordinateConvert and rewrites the corners in place. The
     * buffer holds 8 floats, so a longer array makes put throw. The final rewind keeps setAttrib
     * reading from the start.
     */
    public void updateVertex(RectF cRect) {
        float left = CoordinateConvert.toGLX(cRect.left) ;
        float top = CoordinateConvert.toGLY(cRect.top) ;
        float right = CoordinateConvert.toGLX(cRect.right) ;
        float bottom = CoordinateConvert.toGLY(cRect.bottom) ;
        float[] vertexData = TextureRotationUtil.getImageCoordinateRotation(0, new RectF(left, top, right, bottom));
        mVertexBuffer.position(0);
        mVertexBuffer.put(vertexData);
        mVertexBuffer.position(0);

    }
    public void draw(){
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }

    public void drawFrame(){
        // Blend state is global and is set here from fixed GL constants, not from
        // sfactor/dfactor. It stays in force for whatever draws next.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The bounds check runs before the step is scaled and added, so the uploaded alpha already
        // includes this frame's step.
        changeAlphaIncreate();
        // The scaled step is stored back, so with a rate of 1.1 successive rising steps are 0.01,
        // 0.011, 0.0121, and so on.
        if(alphaIncreate >0){
            alphaIncreate = alphaIncreate* AlphaIncreateRate ;
        }
        alphaValue +=alphaIncreate ;

        // Must come before setUniforms so the uploads reach this program.
        useProgram();
        // Set the active texture unit to texture unit 0.
        // Bind the texture to this unit.
        // Tell the texture uniform sampler to use this texture in the shader by
        // binding to texture unit 0.
        setUniforms(getTexture());
        setAttrib();
        draw();
    }
    /**
     * Writes no JSON for this effect.
     */
    @Override
    public void writeJsonString(String parent ,String fileName){

    }
    /**
     * Writes no texture file for this effect.
     */
    @Override
    public void writeTexture(Context context, String parent){

    }
}
