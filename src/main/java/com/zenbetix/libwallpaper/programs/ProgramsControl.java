/*
 * Keeps an ordered list of touch-aware programs and routes touch input to at most one of them.
 * checkTouch finds the program hit by an event and records it. onTouch, getFinalMatrix and
 * getSourceRect then act on that program only while the most recent checkTouch succeeded, so
 * checkTouch must come first.
 */
package com.zenbetix.libwallpaper.programs;

import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

public class ProgramsControl {

    private ArrayList<TouchProgram> touchProgramList;
    private TouchProgram currentProgram;
    private boolean isTouch;

    public ProgramsControl() {
        this.touchProgramList = new ArrayList<>();
        currentProgram = null;
        isTouch = false;
    }

    public void addTouchProgram(TouchProgram touchProgram) {
        this.touchProgramList.add(touchProgram);
    }


    /**
     * isTouch is cleared on every call but currentProgram is not. After a miss the old program
     * stays stored, and the isTouch guard in the other methods keeps it from being used.
     */
    public boolean checkTouch(MotionEvent event) {
        isTouch = false ;
        // topmost program first
        for (int i = touchProgramList.size() - 1 ; i >= 0 ; i--){
            TouchProgram touchProgram = touchProgramList.get(i);
            if (touchProgram.isOnTouch(event)){
                isTouch = true;
                currentProgram = touchProgram;
                return true;
            }
        }
        return isTouch;
    }

    /**
     * Programs draw in the order they were added, so the last one added is drawn last.
     */
    public void drawFrame() {
        for (int i = 0; i < this.touchProgramList.size(); i++) {
            this.touchProgramList.get(i).drawFrame();
        }
    }

    /**
     * With no active touch, this returns a fresh 16-element array of zeros.
     */
    public float[] getFinalMatrix() {
        float[] result = new float[16];
        if ((this.isTouch) && (this.currentProgram != null)) {
            result = this.currentProgram.getFinalMatrix();
        }
        return result;
    }

    public RectF getSourceRect() {
        // With no active touch, callers get a new empty RectF rather than null.
        RectF sourceRect = new RectF();
        if ((this.isTouch) && (this.currentProgram != null)) {
            sourceRect = this.currentProgram.getSourceRect();
        }
        return sourceRect;
    }

    public void initMatrix(float ratio) {
        for (int i = 0; i < this.touchProgramList.size(); i++) {
            this.touchProgramList.get(i).initMatrix(ratio);
        }
    }

    public void onTouch(android.view.MotionEvent event) {
        if ((this.isTouch) && (this.currentProgram != null)) {
            this.currentProgram.onTouchEvent(event);
        }
    }

}
