/*
 * Shows the engine's GL view full screen and feeds it touch input. Lifecycle calls are passed on
 * to the inherited glSurfaceView. Touch events go straight to the engine's static entry points
 * rather than through the renderer.
 */
package com.jaltevo.geoart;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jaltevo.LiveWallpaperActivity;
import com.jaltevo.WallpaperRenderer;

public class MainActivity extends LiveWallpaperActivity {
	/**
	 * Builds an explicit intent for this class and starts it from the given context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public GLSurfaceView createGLView() {
		return new GL2JNIView(this);
	}

	@Override
	public WallpaperRenderer createRenderer() {
		return new GeoArtRenderer();
	}

	boolean touchHandled;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(createContentView());
	}

	/**
	 * GLSurfaceView must hear of pause and resume so it can stop and restart its render thread and
	 * rebuild its EGL context; super runs first.
	 */
	@Override protected void onPause() {
		super.onPause();
		glSurfaceView.onPause();
	}

	@Override protected void onResume() {
		super.onResume();
		glSurfaceView.onResume();
	}
	
	@Override protected void onDestroy(){
		super.onDestroy();
		glSurfaceView = null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		int count = event.getPointerCount();

		for (int i = 0; i < count; i++)
		{
			GL2JNIView.TouchMoveNumber(event.getX(i), event.getY(i), i, event.getPointerCount());
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			GL2JNIView.TouchDown();
			// Return true to receive further calls to onTouchEvent().
			touchHandled = true;
			break;
 
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			GL2JNIView.TouchUp();
			break;
		}
		
		if (touchHandled) return true;
		

		return true;
	}
}
