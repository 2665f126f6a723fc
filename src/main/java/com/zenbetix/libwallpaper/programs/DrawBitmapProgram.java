/*
 * Draws one bitmap texture on a quad with adjustable blend factors, and can save its
 * DrawBitmapAttr as JSON. The constructor sizes the quad from CoordinateConvert's ratio and looks
 * up the shader handles. A texture comes from a Bitmap or from ConfigUtil.loadDiyBitmap, and
 * updateVertex can later replace the quad with a converted rectangle. drawFrame applies sfactor
 * and dfactor, activates the program, uploads the MatrixData matrix and the texture on unit 0,
 * binds the buffers and draws a four-vertex triangle strip. Both write methods do nothing until
 * initProgram stores an attribute object.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.zenbetix.libwallpaper.Constant;
import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.beans.DrawBitmapAttr;
import com.zenbetix.libwallpaper.utils.ConfigUtil;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.FileUtil;
import com.zenbetix.libwallpaper.utils.GsonUtils;
import com.zenbetix.libwallpaper.utils.MatrixData;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.TextureRotationUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 *效果最为普通最基础的效果类
 *
 */
public class DrawBitmapProgram extends BaseProgram {

    int textureId ;
    private float[] uMVPMatrixs = new float[16];
    //vp变换矩阵
    static float[] mMMatrix = new float[16];
    //顶点缓冲
    private FloatBuffer mVertexBuffer ;
    private FloatBuffer mtexBuffer ;
    int vCount=0;
    /**
     * Created in the constructor. It supplies the matrix setUniforms uploads, and initMatrix sets
     * its projection and camera.
     */
    private MatrixData matrixData ;
    private Context mContext = null ;

    /**
     * Null until initProgram runs, which makes writeJsonString and writeTexture return early.
     */
    private DrawBitmapAttr mDrawBitmapAttr;
    RectF mCropRectF = new RectF(0,0,1,1) ;
    private int mOrientation = 0 ;
    /**
     * Stays -1 until the constructor's lookup; GL ignores glUniform calls at -1.
     */
    private int uTextureLocation = -1;


    int maPositionHandle;
    int maTexHandle;

    //变换矩阵ID
    int muMVPMatrixHandle;

    /**
     * matrixData must exist before anything else reads it. The lookups query the program the
     * superclass built, and they need a current GL context.
     */
    public DrawBitmapProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
        this.mContext = context;
        matrixData = new MatrixData();
        initVertex();

        // Retrieve uniform locations for the shader program.
        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");

    }

    /**
     * Corner x comes from CoordinateConvert's ratio. With ratio 0.5 the corners are x = ±0.5 and y
     * = ±1, so an initMatrix call with the same ratio makes the quad fill the view's width.
     */
    private void initVertex() {
        vCount = 4 ;
        float ratio = CoordinateConvert.getRatio() ;
        float[] vertexData = {
                -ratio*1f,-1f,  // bottom left (V1)
                ratio*1f,-1f,   // bottom right (V2)
                -ratio*1f,1f,  // top left (V3)
                ratio*1f,1f   // top right (V4)
        };
        //创建顶点坐标数据缓冲
        //vertices.length*4是因为一个float四个字节
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexData.length*4);
        vbb.order(ByteOrder.nativeOrder());//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为float型缓冲
        mVertexBuffer.put(vertexData);//向缓冲区中放入顶点坐标数据
        // Rewinds because glVertexAttribPointer reads from the buffer's current position.
        mVertexBuffer.position(0);//设置缓冲区起始位置

        float[] textureData = TextureRotationUtil.getImageCoordinateRotation(mOrientation,mCropRectF);

        ByteBuffer mtexbb = ByteBuffer.allocateDirect(textureData.length*4);
        mtexbb.order(ByteOrder.nativeOrder());//设置字节顺序
        mtexBuffer = mtexbb.asFloatBuffer();//转换为float型缓冲
        mtexBuffer.put(textureData);//向缓冲区中放入纹理坐标数据
        mtexBuffer.position(0);//设置缓冲区起始位置
    }

    public int getProgramType(){
        return 0 ;
    }
    //绘制图形
    public void draw()
    {
        // Draws vCount vertices from index 0 as a triangle strip, using the attributes from
        // setAttrib.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }


    @Override
    public void drawFrame() {
        // Uses the factors from setBlendValue, or the SRC_ALPHA / ONE_MINUS_SRC_ALPHA defaults.
        // This blend state is global and stays in force for later draws.
        GLES20.glBlendFunc(sfactor, dfactor);
        useProgram();
        // Set the active texture unit to texture unit 0.
        // Bind the texture to this unit.
        // Tell the texture uniform sampler to use this texture in the shader by
        // binding to texture unit 0.
        setUniforms(getTexture());
        setAttrib();
        draw();
    }


    //获取mvp变换矩阵
    public float[] getMatrix(){
        return uMVPMatrixs;
    }
    public int getTexture() {
        return textureId;
    }


    /**
     * View spans x from -ratio to ratio and y from -1 to 1, with near 1 and far 10. The camera at
     * z=3 puts the z=0 quad inside that range.
     */
    public void initMatrix(float ratio) {
            matrixData.setProjectOrtho(-ratio, ratio, -1f, 1f, 1f, 10f);
            // set camera position
            matrixData.setCamera(0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
    }
    public void initProgram(Context mContext ,DrawBitmapAttr mDrawBitmapAttr){
        this.mDrawBitmapAttr = mDrawBitmapAttr ;

    }
    /**
     * Two floats per vertex with an 8-byte stride, read from each buffer's current position.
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

    /**
     * The new factors apply from the next drawFrame, and they only affect output while GL_BLEND is
     * enabled.
     */
    public void setBlendValue(int sF, int dF) {
        this.sfactor = sF ;
        this.dfactor = dF ;
    }

    public void setMatrix(float[] aMMatrix){
        this.uMVPMatrixs=aMMatrix;
    }

    /**
     * Loads the bitmap from Constant.PARTIAL_DIR under parent. A null result keeps the current
     * textureId.
     */
    public void setTexture(Context context ,String parent, String fileName , boolean isDiy ) {
        Bitmap banner = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, parent, fileName, isDiy) ;
        if(banner!=null){
            this.textureId = OpenGLUtils.loadTexture(banner, OpenGLUtils.NO_TEXTURE);
        }
    }
    public void setTexture(Bitmap bitmap) {
        this.textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    /**
     * glUniform calls apply to the current program, so drawFrame calls useProgram first. The
     * sampler reads unit 0, where textureId is bound.
     */
    public void setUniforms( int textureId) {
        //将最终变换矩阵传入渲染管线
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, matrixData.getFinalMatrix(), 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uTextureLocation, 0);

    }

    /**
     * Serialises with the download flag forced to true, then restores it. The saved JSON carries
     * true while the live object keeps its old value. Write errors are printed, not thrown, so
     * callers get no failure signal.
     */
    @Override
    public void writeJsonString(String parent ,String fileName){
        if(mDrawBitmapAttr == null){
            return ;
        }
        boolean oriDownload = mDrawBitmapAttr.isDownload() ;
        mDrawBitmapAttr.setDownload(true);
        String json = GsonUtils.toJson(mDrawBitmapAttr) ;
        mDrawBitmapAttr.setDownload(oriDownload);
        File file = new File(parent, fileName) ;
        try {
            FileUtil.writeSdcardFile(file.getAbsolutePath(),json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reloads the bitmap named by the attribute's texture, using its download flag and an empty
     * parent. It then passes that bitmap to writeBitmap with the same name as the file name under
     * parent.
     */
    @Override
    public void writeTexture(Context context, String parent){
        if(mDrawBitmapAttr == null){
            return ;
        }
        String texutre = mDrawBitmapAttr.getTexture() ;
        boolean down =  mDrawBitmapAttr.isDownload() ;
        Bitmap bitmap = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, "", texutre, down) ;
        writeBitmap( parent ,texutre ,bitmap);
        return ;
    }
    /**
     * Converts the rectangle's edges with CoordinateConvert. It allocates a new direct buffer
     * sized to the result, so the length is not fixed at 8 floats, and it leaves the texture
     * coordinates unchanged.
     */
    public void updateVertex(RectF cRect) {
        float left = CoordinateConvert.toGLX(cRect.left) ;
        float top = CoordinateConvert.toGLY(cRect.top) ;
        float right = CoordinateConvert.toGLX(cRect.right) ;
        float bottom = CoordinateConvert.toGLY(cRect.bottom) ;
        float[] vertexData = TextureRotationUtil.getImageCoordinateRotation(0, new RectF(left, top, right, bottom));
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexData.length*4);
        vbb.order(ByteOrder.nativeOrder());//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为float型缓冲
        mVertexBuffer.put(vertexData);//向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);//设置缓冲区起始位置

    }
}
