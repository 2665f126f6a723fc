/*
 * Draws a list of textured quads, each placed, shifted and rotated according to its PicMoveData.
 * For each item, drawFrame binds the item's texture id, rewrites the shared vertex buffer from the
 * item's screen rect converted to GL units, and pushes the matrix. It then applies two
 * translations and a z-axis rotation, uploads the final matrix and texture, draws a four-vertex
 * triangle strip and pops the matrix. The push/pop pair stops one item's transforms from carrying
 * into the next. initMatrix has to run before drawFrame, so that the orthographic projection and
 * the camera are set.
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
 * 平移绘制bitmap程序
 */
public class MoveBitmapProgram extends EffectProgram {

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mtexBuffer;
    int muMVPMatrixHandle;//总变换矩阵引用
    static float[] mMMatrix = new float[16];
    RectF mCropRectF = new RectF(0f, 0f, 1f, 1f);
    int maPositionHandle;
    int maTexHandle;
    private int mOrientation = 0;
    private MatrixData matrixData = new MatrixData();

    private float[] uMVPMatrixs = new float[16];
    private int uTextureLocation = -1;
    private ArrayList<PicMoveData> moveDataList = new ArrayList<>();

    int vCount=0;
    int textureId;

    public MoveBitmapProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);

        initVertex();

        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    private void initVertex() {

        vCount = 4;

        // Corners in strip order: bottom-left, bottom-right, top-left, top-right. The strip turns
        // them into two triangles that cover the quad.
        float vertex[] = new float[]{
                -1.0f,	-1.0f,
                1.0f,   -1.0f,
                -1.0f,	 1.0f,
                1.0f,   1.0f,
        };

        ByteBuffer vbb = ByteBuffer.allocateDirect(vertex.length *4);
        vbb.order(ByteOrder.nativeOrder());//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为float型缓冲
        mVertexBuffer.put(vertex);//向缓冲区中放入顶点数据
        mVertexBuffer.position(0);//设置缓冲区起始位置

        // Texture coordinates come from the full 0..1 crop rect with orientation 0. They are built
        // once and never rewritten, so every item samples its whole texture.
        float[] mTexturesVertex = TextureRotationUtil.getImageCoordinateRotation(mOrientation, mCropRectF);
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mTexturesVertex.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        mtexBuffer = byteBuffer.asFloatBuffer();
        mtexBuffer.put(mTexturesVertex);
        mtexBuffer.position(0);

    }

    @Override
    public void initMatrix(float ratio) {
        // x spans ±ratio while y spans ±1. For example, ratio 2 gives x from -2 to 2.
        // The camera sits at z=3 looking at the origin, so the z=0 plane is 3 units away, inside
        // the near/far range of 1..10.
        matrixData.setProjectOrtho(-ratio, ratio, -1f, 1f, 1f, 10);
        matrixData.setCamera(0f, 0f,3.0f,  0f, 0f, 0f, 0.0f, 1.0f, 0.0f);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }

    public void setDrawList(ArrayList<PicMoveData> moveDataList){
        this.moveDataList = moveDataList;
    }

    @Override
    public void drawFrame() {
        // Blending is set once per frame, before the loop.
        GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // A null list draws nothing; an empty list also draws nothing.
        if(moveDataList!=null) {
            for(int i=0;i<moveDataList.size();i++){

                PicMoveData picMoveData = moveDataList.get(i);
                // textureId is overwritten for each item, so a texture loaded through setTexture
                // is replaced whenever the list has entries.
                setTextureId(picMoveData.getTextureId());

                // This rewrites the shared vertex buffer in place, so it must happen before
                // setAttrib and draw for this item.
                updateVertex(picMoveData.getRect());

                // Saves the matrix state so the translations and rotation below apply to this item
                // only; popMatrix restores it.
                pushMatrix();

                setTranslate(picMoveData.getMoveHorizontal(), picMoveData.getMoveVertical(), 0);
                // The two translations combine along x. For example, moveHorizontal 0.2 and
                // translateX 0.3 give an x shift of 0.5, while y gets only moveVertical.
                setTranslate(picMoveData.getTranslateX(), 0f, 0f);

                float rotaAngle = picMoveData.getRotateAngle(picMoveData.getRotateType());
                // Rotates about the z axis, the axis facing the camera, so the quad spins in the
                // screen plane.
                setRotation(rotaAngle);

                useProgram();

                // The uniforms come after useProgram, because glUniform writes to the program that
                // is currently in use.
                setUniforms(getTexture());

                setAttrib();

                draw();

                popMatrix();
            }
        }


    }

    public void setUniforms(int texture) {
        // The matrix is read from matrixData after this item's transforms are applied.
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getFinalMatrix(), 0);//将最终变换矩阵传入管线

        // Texture unit 0 is used here, and the sampler is set to 0 below to match it.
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
     * The converted rect's vertices are written into the existing buffer. The result must fit its
     * capacity of 8 floats, or put throws BufferOverflowException.
     */
    public void updateVertex(RectF rect) {
        //将屏幕坐标转换为gl坐标
        rect = new RectF(CoordinateConvert.toGLX(rect.left), CoordinateConvert.toGLY(rect.top), CoordinateConvert.toGLX(rect.right), CoordinateConvert.toGLY(rect.bottom));

        float[] mTexturesVertex = TextureRotationUtil.getImageCoordinateRotation(mOrientation, rect);

        // The position is reset before put so that the write overwrites the buffer from the start.
        mVertexBuffer.position(0);
        mVertexBuffer.put(mTexturesVertex);
        // The position is reset again after put so that GL reads from the first float.
        mVertexBuffer.position(0);
    }

    public void setAttrib() {
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false, 2*4, mVertexBuffer);
        // Texture coordinates use the fixed buffer made in initVertex, two floats per vertex.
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

    @Override
    public void writeTexture(Context context, String textureType) {

    }

    @Override
    public void writeJsonString(String textureType, String jsonStr) {

    }
}
