/*
 * Shows a short alpha-animated image where the screen is pressed. onTouchEvent only queues a task;
 * drawFrame, called once per rendered frame, runs that task to build an AlphaChangeForTouchProgram
 * centred on the press, then draws it for a fixed number of frames. The task queue is the hand-off
 * between the two, and setAttrData must supply the image and alpha settings before any press has
 * an effect.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.beans.AlphaChangeAttr;
import com.zenbetix.libwallpaper.utils.ConfigUtil;
import com.zenbetix.libwallpaper.utils.RectUtil;
import com.zenbetix.libwallpaper.utils.WindowScaleUtil;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TouchAlphaShowProgram extends TouchProgram {

    private final Context mContext;
    private final Queue<Runnable> addTaskOnDraw = new ConcurrentLinkedQueue<>();
    private final ArrayList<AlphaChangeForTouchProgram> alphaChangePrograms = new ArrayList<>();
    /**
     * With a limit of 1, each new press replaces the previous effect instead of stacking.
     */
    private final int maxSize = 1;
    private AlphaChangeAttr alphaChangeAttr;
    /**
     * Stored so that effects created after initMatrix get the same ratio.
     */
    private float mRatio;
    /**
     * Counts frames drawn since the last press; only onTouchEvent resets it.
     */
    private int count;

    public TouchAlphaShowProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
        this.mContext = context;
    }


    /**
     * Runs from drawFrame, so the bitmap load and program setup happen on the thread that calls
     * drawFrame.
     */
    private void addAlphaChangeProgram(float x, float y) {

        Bitmap bitmap = ConfigUtil.loadBitmap(mContext, "", alphaChangeAttr.getTexture(), false);
        AlphaChangeForTouchProgram touchProgram = new AlphaChangeForTouchProgram(mContext);
        touchProgram.initMatrix(mRatio);
        touchProgram.setTexture(bitmap);

        float maxAlphaValue = alphaChangeAttr.getMaxAlphaValue();
        float minAlphaValue = alphaChangeAttr.getMinAlphaValue();
        float alphaIncreate = alphaChangeAttr.getAlphaIncreate();
        float alphaIncreateRate = alphaChangeAttr.getAlphaIncreateRate();
        if (maxAlphaValue != 0.0F) {
            touchProgram.setMaxAlphaValue(maxAlphaValue);
        }
        if (minAlphaValue != 0.0F) {
            touchProgram.setMinAlphaValue(minAlphaValue);
        }
        if (alphaIncreate != 0.0F) {
            touchProgram.setAlphaIncreate(alphaIncreate);
        }
        if (alphaIncreateRate != 0.0F) {
            touchProgram.setAlphaIncreateRate(alphaIncreateRate);
        }
        if ((alphaChangeAttr.getWidth() > 0) || (alphaChangeAttr.getHeight() > 0)) {
            float scale = WindowScaleUtil.getScale(mContext);
            // centre the texture on the touch point
            touchProgram.updateVertex(RectUtil.getAnywhereRect(mContext, scale * alphaChangeAttr.getWidth(), scale * alphaChangeAttr.getHeight(), x - (scale * alphaChangeAttr.getWidth() / 2.0F), y - (scale * alphaChangeAttr.getHeight() / 2.0F)));
        }
        // Adding first and then removing index 0 drops the older effect, so after a second press
        // the list holds only the new one.
        synchronized (alphaChangePrograms) {
            alphaChangePrograms.add(touchProgram);
            if (alphaChangePrograms.size() > maxSize) {
                alphaChangePrograms.remove(0);
            }
        }
    }


    private void addProgram(final float x, final float y) {
        if (alphaChangeAttr == null) {
            return;
        }
        // Clearing first means that several presses between two frames produce only the last
        // press's effect.
        addTaskOnDraw.clear();
        addTaskOnDraw(new Runnable() {
            @Override
            public void run() {
                addAlphaChangeProgram(x, y);
            }
        });
    }

    public void addTaskOnDraw(Runnable runnable) {
        synchronized (addTaskOnDraw) {
            addTaskOnDraw.add(runnable);
        }
    }

    public void drawFrame() {
        // At most one queued task runs per frame.
        if (addTaskOnDraw.size() > 0) {
            Runnable runnable = addTaskOnDraw.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
        if (alphaChangePrograms.size() <= 0) {
            return;
        }
        // After a press, frames with count 0 through 50 are drawn, so the effect shows for 51
        // frames and then stops until the next press, though it stays in the list.
        if (count > 50) {
            return;
        }
        // Only the first entry is drawn, which with maxSize 1 is the newest.
        AlphaChangeForTouchProgram touchProgram = alphaChangePrograms.get(0);
        if (touchProgram != null) {
            touchProgram.drawFrame();
            count++;
        }
    }

    /**
     * Callers get a zero-length array here, and null from getSourceRect.
     */
    public float[] getFinalMatrix() {
        return new float[0];
    }

    public RectF getSourceRect() {
        return null;
    }

    public void initMatrix(float mRatio) {
        this.mRatio = mRatio;
        for (int i = 0; i < alphaChangePrograms.size(); i++) {
            AlphaChangeForTouchProgram touchProgram = alphaChangePrograms.get(i);
            touchProgram.initMatrix(mRatio);
        }
    }

    /**
     * Always false, so ProgramsControl.checkTouch never selects this program.
     */
    public boolean isOnTouch(MotionEvent event) {
        return false;
    }

    public void onTouchEvent(MotionEvent event) {
        // Move and up events are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            count = 0;
            addProgram(event.getX(), event.getY());
        }
    }

    public void setAttrData(AlphaChangeAttr alphaChangeAttr) {
        this.alphaChangeAttr = alphaChangeAttr;
    }

}
