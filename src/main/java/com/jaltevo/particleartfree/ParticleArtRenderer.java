/*
 * Renders through the native engine: each frame calls its update, and each surface size change
 * restarts it and reapplies the settings. A touch sends the first pointer's press position, and a
 * release or cancel ends the touch.
 */
package com.jaltevo.particleartfree;

import android.view.MotionEvent;

import com.jaltevo.WallpaperRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ParticleArtRenderer extends WallpaperRenderer {
	/**
	 * All four settings default to zero, so a default instance sends none of them; only
	 * JNIAuto(false) follows the restart.
	 */
	public float tailLength = 0.0f;
	public float thickness = 0.0f;
	public int number = 0;
	/**
	 * An instance field here, so each renderer keeps its own color.
	 */
	public int color = 0x000000;
	public boolean autoMode = false;

	@Override
	public void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			GL2JNIView.TouchMoveNumber(event.getX(), event.getY(), 0, event.getPointerCount());
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			GL2JNIView.TouchUp();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GL2JNIView.UpdateStarEngine();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GL2JNIView.TurnOnStarEngine(width, height);

		if (number != 0){
			GL2JNIView.JNINumber(number);
		}

		if (tailLength != 0){
			GL2JNIView.JNITail(tailLength);
		}

		if (thickness != 0){
			GL2JNIView.JNIThick(thickness);
		}

		if (color != 0){
			GL2JNIView.JNIColor(color);
		}

		// Sent on every size change regardless of value, after the zero-checked settings.
		GL2JNIView.JNIAuto(autoMode);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
}
