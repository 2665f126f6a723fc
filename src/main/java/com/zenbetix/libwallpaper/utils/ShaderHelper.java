/*
 * Compiles a vertex shader and a fragment shader, attaches both to a new program and links it.
 * Each stage reads its GL status, and a failure logs the info log before the failed object is
 * deleted. Callers get the program id, or 0 on any failure.
 */
package com.zenbetix.libwallpaper.utils;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles and links GLSL programs on the GL thread. A failure is logged and gives 0, GL's
 * "no program".
 */
public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    public static int buildProgram(String vertexShaderSource, String fragmentShaderSource) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        // Both shaders are compiled before either result is checked, so both compile logs appear
        // when both fail.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            Log.w(TAG, "could not create program");
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        // glGetProgramiv writes the link status into status[0], where 0 means GL_FALSE.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            // The info log is read before glDeleteProgram, because it cannot be read once the
            // program is deleted.
            Log.w(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Returns the shader id, or 0 when the shader cannot be created or does not compile.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            Log.w(TAG, "could not create shader " + type);
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
