/*
 * Binds a second native engine library to an OpenGL surface. Its static natives add an auto switch
 * to the same entry points, and the constructor installs a NeoArtRenderer that calls them on the
 * GL thread. The static block loads the library the first time the class is used.
 */
package com.jaltevo.neoart;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.jaltevo.EglConfigChooser;
import com.jaltevo.EglContextFactory;

public class GL2JNIView extends GLSurfaceView {
	static {
		System.loadLibrary("StarEngine1");
	}
	
	public static native void TurnOnStarEngine(int iWidth, int iHeight);
	public static native void UpdateStarEngine();
	public static native void TouchDown();
	public static native void TouchUp();
	public static native void TouchMoveNumber(float x, float y, int i, int count);
	public static native void JNINumber(int i);
	public static native void JNITail(float tail);
	public static native void JNIThick(float thick);
	public static native void JNIColor(int color);
	public static native void JNIAuto(boolean auto);
	
	public GL2JNIView(Context context) {
		super(context);
		setupSurface( false, 0, 0);
	}

	/**
	 * The constructor passes false, 0, 0, so the translucent format is skipped and the chooser is
	 * built as 5, 6, 5, 0, 0, 0. The context factory and the chooser have to precede setRenderer,
	 * which GLSurfaceView checks.
	 */
	private void setupSurface(boolean useRGBA8888, int depth, int stencil)
	{
		if ( useRGBA8888 )
		{
			getHolder().setFormat( PixelFormat.TRANSLUCENT );
		}

		setEGLContextFactory(new EglContextFactory());

		EglConfigChooser chooser;
		if ( useRGBA8888 ){
			chooser = new EglConfigChooser( 8, 8, 8, 8, depth, stencil );
		}else{
			chooser = new EglConfigChooser( 5, 6, 5, 0, depth, stencil );
		}
		setEGLConfigChooser( chooser );

		setRenderer(new NeoArtRenderer());
	}

}
