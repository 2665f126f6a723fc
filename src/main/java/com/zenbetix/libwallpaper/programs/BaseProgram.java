/*
 * The constructor reads the two shader resources as text and has ShaderHelper build them into the
 * program id. Subclasses query that id for handles and activate it with useProgram. Subclasses
 * must supply drawFrame and initMatrix. Blend factors, a type code and the write hooks all have
 * defaults here.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.zenbetix.libwallpaper.utils.ShaderHelper;
import com.zenbetix.libwallpaper.utils.TextResourceReader;

import java.util.Random;

/**
 * 抽象类
 */
public abstract class BaseProgram {



    public final int program;

    /**
     * The defaults give standard alpha blending: result = src * srcAlpha + dst * (1 - srcAlpha).
     */
    protected int dfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA ;
    protected int sfactor = GLES20.GL_SRC_ALPHA ;
    protected Random baseRandom = new Random() ;


    public BaseProgram(Context context, int vertexShaderResourceId,
                          int fragmentShaderResourceId) {
        program = ShaderHelper.buildProgram(
                TextResourceReader.readTextFileFromResource(context, vertexShaderResourceId),
                TextResourceReader.readTextFileFromResource(context, fragmentShaderResourceId));
    }

    public abstract void drawFrame() ;
    /**
     * Returns -1 unless a subclass overrides it; DrawBitmapProgram returns 0.
     */
    public int getProgramType(){
        return -1 ;
    }

    public abstract void initMatrix(float ratio) ;



    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public void writeBitmap(String parent ,String fileName ,Bitmap bitmap ){
    }
    public  void writeJsonString(String parent ,String fileName){

    }
    public void writeTexture(Context context, String parent){

    }
}
