/*
 * Drives the native engine from the GL thread: onDrawFrame advances it, and onSurfaceChanged
 * restarts it at the new size. After each restart, the non-zero settings and an auto flag are
 * pushed. Touches forward every pointer's position before the down or up signal.
 */
package com.jaltevo.neoart;

import android.view.MotionEvent;

import com.jaltevo.WallpaperRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NeoArtRenderer extends WallpaperRenderer {
	public float tailLength = 0.6f;
	public float thickness = 3.0f;
	public int number = 0;
	/**
	 * Static and shared by every instance; 0x000000 is zero, so by default no color is sent.
	 */
	public static int color = 0x000000;
	private boolean touching;

	@Override
	public void handleTouch(MotionEvent event) {
		int count = event.getPointerCount();

		for (int i = 0; i < count; i++)
		{
			GL2JNIView.TouchMoveNumber(event.getX(i), event.getY(i), i, event.getPointerCount());
		}

		// getAction() includes pointer index bits, so only the first finger down and the last
		// finger up match these cases.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			GL2JNIView.TouchDown();
			touching = true;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			GL2JNIView.TouchUp();
			break;
		}

		if (touching) return;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GL2JNIView.UpdateStarEngine();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GL2JNIView.TurnOnStarEngine(width, height);

		// Settings equal to zero are skipped. With the defaults, number and color are not sent,
		// while tail 0.6 and thickness 3.0 are.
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

		// Runs after every restart, always with false, unlike the zero-checked settings above.
		GL2JNIView.JNIAuto(false);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
}
