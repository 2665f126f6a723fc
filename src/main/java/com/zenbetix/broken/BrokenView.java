/*
 * Custom view that stamps a crack bitmap centred on each touch-down point and plays a sound.
 * Stamps are drawn into an off-screen cache bitmap, so earlier cracks persist and build up, and
 * onDraw copies the whole cache onto the view canvas. The inner SoundPlayer owns the SoundPool,
 * which is released when the view is detached from its window.
 */
package com.zenbetix.broken;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

public class BrokenView extends View {

    /**
     * Decoded during field initialization so the two size fields below can read its dimensions.
     */
    private Bitmap crackBitmap = BitmapFactory.decodeResource(getResources(), ImageResources.crackimg);

    private float bitmapHeight = crackBitmap.getHeight();
    private float bitmapWidth = crackBitmap.getWidth();

    private float touchX;
    private float touchY;
    private boolean isDrawing = false;
    private SoundPlayer soundPlayer;
    /**
     * Created on the first draw after a touch, at the view's size at that moment, and never
     * resized afterwards.
     */
    private Bitmap drawCache = null;

    class SoundPlayer {
        private SoundPool soundPool;
        private Context context;
        private AudioManager audioManager;

        /**
         * Loads the sound again on every call and plays it from the load-complete listener,
         * because SoundPool cannot play a sample before loading finishes. The music stream volume
         * is read once per call and used for both channels.
         */
        public void playSound(int soundResId) {
            int soundId = soundPool.load(context, soundResId, 1);
            final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool sound, int sampleId, int status) {
                    sound.play(soundId, volume, volume, 1, 0, 1);
                }
            });
        }

        @SuppressLint("WrongConstant")
        public void init(Context context) {
            this.context = context;
            // At most 4 streams can play at once, on the music stream.
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public BrokenView(Context context) {
        super(context);
        soundPlayer = new SoundPlayer();
        soundPlayer.init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the first touch, so the view stays blank until then.
        if (isDrawing) {
            if (drawCache == null) {
                drawCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas tempCanvas = new Canvas(drawCache);
            // Centres the crack on the touch point: a 200x100 bitmap touched at (500, 300) is
            // drawn with its top-left corner at (400, 250).
            tempCanvas.drawBitmap(crackBitmap, touchX - bitmapWidth / 2, touchY - bitmapHeight / 2, null);
            canvas.drawBitmap(drawCache, 0, 0, null);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN adds a crack; moves and lifts are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isDrawing = true;
            touchX = event.getX();
            touchY = event.getY();
            soundPlayer.playSound(RawResources.broken);
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this release the view can no longer play sounds.
        soundPlayer.soundPool.release();
    }
}
