/*
 * Wraps a float array in a direct, native-order FloatBuffer that OpenGL ES can read. Callers can
 * overwrite part or all of it and bind a slice of it to a vertex attribute, and every method
 * except the constructor leaves the position at 0.
 */
package com.zenbetix.libwallpaper.utils;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexArray {


    private static final int BYTES_PER_FLOAT = 4;
    private FloatBuffer floatBuffer;

    /**
     * 将顶点数据放入本地字节序的FloatBuffer
     *
     * @param vertexAttrData 顶点坐标集合
     */
    public VertexArray(float[] vertexAttrData) {
        floatBuffer = ByteBuffer.allocateDirect(vertexAttrData.length * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexAttrData);
    }

    public void clearBuffer(float[] vertexAttrData) {
        floatBuffer.position(0);
        floatBuffer.put(vertexAttrData, 0, vertexAttrData.length);
        floatBuffer.position(0);
    }


    public void setVertexAttribPointer( int dataOffset,  int attributeLocation, int componentCount, int stride) {
        // glVertexAttribPointer reads from the buffer's current position, so dataOffset, counted
        // in floats, picks the first component; stride is in bytes.
        floatBuffer.position(dataOffset);
        GLES20.glVertexAttribPointer(
         	attributeLocation,
            componentCount,
            GLES20.GL_FLOAT,
            false,
            stride, floatBuffer);

        GLES20.glEnableVertexAttribArray(attributeLocation);

        floatBuffer.position(0);
    }

    public void updateBuffer(float[] vertexData, int start, int count) {
        floatBuffer.position(start);
        // start is both the buffer index and the index into vertexData, so matching slots are
        // copied across; a slice past capacity throws.
        floatBuffer.put(vertexData, start, count);
        floatBuffer.position(0);
    }
}
