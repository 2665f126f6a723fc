/*
 * Feeds a native fireworks engine from the GL thread and from touch input. Touch events become one
 * position call per pointer, followed by an action call. Each frame calls the engine's update.
 * Each surface change restarts the engine at the new size and then uploads decoded drawables as
 * pixel arrays into numbered texture slots. The static layoutMode, set before the activity starts,
 * picks which drawables and slots are uploaded and which flag goes to JNILWP.
 */
package com.jaltevo.fireworkslivewallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.component.common.base.BaseApplication;
import com.jaltevo.DrawableIds;
import com.jaltevo.WallpaperRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FireworksRenderer extends WallpaperRenderer {

    /**
     * Read on each surface change: 2 selects the set that includes the fireworks drawable, and any
     * other value selects the set that includes the city drawable.
     */
    public static int layoutMode;
    private boolean touchActive;

    @Override
    public void handleTouch(MotionEvent event) {
        // Reports every pointer with its index and the total count, so two fingers give (x0, y0,
        // 0, 2) and then (x1, y1, 1, 2).
        int i = 0;
        while(i<event.getPointerCount())
        {
            GL2JNIView.TouchMoveNumber(event.getX(i), event.getY(i), i,event.getPointerCount());
            ++i;
        }

        // For secondary pointers getAction() keeps the pointer index in its upper bits, so their
        // down and up events match no case here and reach the engine only through the loop above.
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                GL2JNIView.TouchMove();
                break;
            case MotionEvent.ACTION_UP:
                GL2JNIView.TouchUp();
                break;
            // With one finger the loop has already sent index 0, and this case sends the same
            // first point again with index 1 and count 1.
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                // i equals the pointer count here
                GL2JNIView.TouchMoveNumber(event.getX(), event.getY(), i,event.getPointerCount());
                break;
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GL2JNIView.UpdateStarEngine();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The engine is started at the new size before any texture is handed to it, and this
        // method runs again on every size change, so all textures are uploaded again each time.
        GL2JNIView.TurnOnStarEngine(width, height);
        Resources res=BaseApplication.getContext().getResources();
        Bitmap bitmap;
        int[] pixels;
        if(layoutMode==2)
        {
            // Each texture is decoded and copied row by row into a width*height array of packed
            // ARGB ints with stride equal to width, then passed to the engine with its slot
            // number.
            bitmap= BitmapFactory.decodeResource(res, DrawableIds.star1);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),0);

            bitmap= BitmapFactory.decodeResource(res, DrawableIds.test);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),6);

            bitmap= BitmapFactory.decodeResource(res, DrawableIds.shine);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),7);

            bitmap= BitmapFactory.decodeResource(res, DrawableIds.fireworks);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),9);

            bitmap = BitmapFactory.decodeResource(res, DrawableIds.fireworks);
            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(), 10);

            // Slot 99 gets the same pixels and size as slot 10, taken from the last decoded
            // fireworks bitmap.
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(), 99);

            GL2JNIView.JNILWP(false);
        }
        else
        {
            bitmap= BitmapFactory.decodeResource(res, DrawableIds.star1);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),0);


            bitmap= BitmapFactory.decodeResource(res, DrawableIds.city);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),2);

            bitmap=BitmapFactory.decodeResource(res, DrawableIds.test);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),6);

            bitmap= BitmapFactory.decodeResource(res, DrawableIds.shine);
            pixels=new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNIView.SetupTexture(pixels, bitmap.getWidth(), bitmap.getHeight(),7);

            // Unlike the layoutMode 2 branch, this one passes true and also sets mode 0.
            GL2JNIView.JNILWP(true);
            GL2JNIView.JNILWPMODE(0);
        }


    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }


}
