/*
 * Draws a rectangle outline with GL lines and hit-tests touches against the same rectangle. The
 * constructor builds a fixed starting rect in GL units, keeps its screen-space copy in mWindowRect
 * for checkRect, and fills the vertex and color buffers. drawFrame sets blending, activates the
 * program, uploads the matrix, binds the attributes and draws a four-point line loop. updateVertex
 * swaps in a new screen rect and rebuilds the vertex buffer, so the hit area and the drawn outline
 * keep matching. The matrix comes only from setMatrix, since initMatrix does nothing here.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 画矩形框点程序
 */
public class DrawRectProgram extends BaseProgram {
    RectF mCropRectF = new RectF(0f, 0f, 1f, 1f);
    int maPositionHandle;
    int maColorHandle;
    private int mOrientation = 0;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mColorBuffer;   //顶点着色数据缓冲
    static float[] mMMatrix = new float[16];
    private RectF mWindowRect;

    int muMVPMatrixHandle;//总变换矩阵引用
    private float[] uMVPMatrixs = new float[16];
    private int uTextureLocation = -1;
    int vCount=0;
    int textureId;

    public DrawRectProgram(Context context) {
        super(context, R.raw.vertex_shader_color, R.raw.fragment_shader_color);

        initVertex();

        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maColorHandle = GLES20.glGetAttribLocation(program, "aColor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }



    @Override
    public void initMatrix(float ratio) {

    }

    private void initVertex() {

        vCount = 4;

        // Top is 0.4 and bottom is -0.4 because GL y grows upward; the rect spans 0.8 units each
        // way around the centre.
        RectF textureRect = new RectF(-0.4f,0.4f,0.4f,-0.4f);
        // Each edge is converted on its own into screen coordinates, so checkRect can compare raw
        // touch positions without converting them.
        mWindowRect = new RectF(CoordinateConvert.toScreenX(textureRect.left), CoordinateConvert.toScreenY(textureRect.top), CoordinateConvert.toScreenX(textureRect.right), CoordinateConvert.toScreenY(textureRect.bottom));

        float[] mTexturesVertex = TextureRotationUtil.getRectCoordinate(textureRect);

        // Four bytes per float. The buffer is direct and uses native byte order so GL can read it
        // from the native side.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mTexturesVertex.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = byteBuffer.asFloatBuffer();
        mVertexBuffer.put(mTexturesVertex);
        // The position is reset so that glVertexAttribPointer reads from the first float.
        mVertexBuffer.position(0);


        //创建顶点着色数据缓冲
        ByteBuffer colorBuffer=ByteBuffer.allocateDirect(16*4);   //顶点着色值数据buff
        colorBuffer.order(ByteOrder.nativeOrder());
        mColorBuffer = colorBuffer.asFloatBuffer();
        // There are 16 floats: four vertices with four components each, matching the size-4 color
        // attribute. Every vertex gets the same values.
        float[] colorData = new float[]{//顶点颜色
                1,	1,	1,	0,
                1,	1,	1,	0,
                1,	1,	1,	0,
                1,	1,	1,	0,
        };
        mColorBuffer.put(colorData);
        mColorBuffer.position(0);

    }

    /**
     * Tests the event's x and y (the first pointer) against the screen-space rect kept by the
     * constructor or by updateVertex. A point on the left or top edge counts as inside.
     */
    public boolean checkRect(MotionEvent event){

        boolean result = false;

        float x = event.getX();
        float y = event.getY();

        result = mWindowRect.contains(x,y);

        return result;
    }

    public void draw() {
        // The line loop joins the vCount points in buffer order and closes back to the first, so
        // the order comes from getRectCoordinate.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, vCount);
    }

    @Override
    public void drawFrame() {
        GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);

        useProgram();

        // The uniforms must be set after useProgram, because glUniform writes to the program that
        // is currently in use.
        setUniforms();

        setAttrib();

        draw();
    }
    public void setUniforms() {
        // Uploads whatever array setMatrix last stored.
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getMatrix(), 0);//将最终变换矩阵传入管线
    }

    public float[] getMatrix() {
        return uMVPMatrixs;
    }
    public void setMatrix(float[] mxs) {
        // Keeps the caller's array itself, not a copy, so later edits by the caller show up on the
        // next draw.
        this.uMVPMatrixs = mxs;
    }
    public void setAttrib() {
        // A stride of 2*4 means two floats per position. The color stride of 4*4 means four floats
        // per color.
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mVertexBuffer);
        GLES20.glVertexAttribPointer(maColorHandle, 4, GLES20.GL_FLOAT, false, 4 * 4, mColorBuffer);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maColorHandle);
        // The width is set on every frame. GL may clamp it to the range the device supports.
        GLES20.glLineWidth(10);
    }

    public void updateVertex(RectF rect) {
        // The screen-space copy is taken before rect is reassigned to GL units, so the hit test
        // uses the caller's coordinates.
        mWindowRect = new RectF(rect);
        //将屏幕坐标转换为gl坐标
        rect = new RectF(CoordinateConvert.toGLX(rect.left), CoordinateConvert.toGLY(rect.top), CoordinateConvert.toGLX(rect.right), CoordinateConvert.toGLY(rect.bottom));

        float[] mTexturesVertex = TextureRotationUtil.getRectCoordinate(rect);
        // A fresh direct buffer is allocated on each call, so the new vertex data can be any
        // length.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mTexturesVertex.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = byteBuffer.asFloatBuffer();
        mVertexBuffer.put(mTexturesVertex);
        mVertexBuffer.position(0);

    }

}
