/*
 * Shows the engine's GL view and passes it touch input. The inherited glSurfaceView is paused and
 * resumed with the activity. A touch sends only the first finger's press position and the release,
 * straight to the engine's natives.
 */
package com.jaltevo.particleartfree;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jaltevo.LiveWallpaperActivity;
import com.jaltevo.WallpaperRenderer;

public class MainActivity extends LiveWallpaperActivity {
	/**
	 * Starts this activity from the given context with an explicit intent.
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
		return new ParticleArtRenderer();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(createContentView());
	}

	/**
	 * super first, then the GL view, so its render thread and EGL context follow the activity's
	 * state.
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
		// Moves are not forwarded. ACTION_DOWN sends getX()/getY(), which are pointer 0, as index
		// 0 with the current count, and UP or CANCEL falls through to TouchUp. Returning true
		// keeps the gesture's later events coming.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			GL2JNIView.TouchMoveNumber(event.getX(), event.getY(), 0, event.getPointerCount());
			break;
 
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			GL2JNIView.TouchUp();
		}
		
		return true;
	}
}
