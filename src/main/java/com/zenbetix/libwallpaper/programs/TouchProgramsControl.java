/*
 * Keeps an ordered list of drawable programs and a keyed map of "alone" programs, where adding
 * under a key that is already used swaps the old program out of the list. Touches go to the
 * topmost TouchProgram that reports a hit, and also to the program stored under TOUCHEFFECTTYPE.
 * checkTouch must run first for a gesture, because it sets isTouch and currentProgram. onTouch,
 * getFinalMatrix, getSourceRect and getWinDstDstPs all read those two fields. getDir and
 * writeJsonString store JSON under Constant.ZIP_CACHE_DIR.
 */
package com.zenbetix.libwallpaper.programs;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.zenbetix.libwallpaper.Constant;
import com.zenbetix.libwallpaper.utils.FileUtil;
import com.zenbetix.libwallpaper.utils.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class TouchProgramsControl {

   // 单独program
    private HashMap<String, BaseProgram> aloneProgramMap;
    /**
     * Draw and hit-test order: later entries are drawn after earlier ones and are tested first in
     * checkTouch.
     */
    private ArrayList<BaseProgram> touchProgramList;
    private TouchProgram currentProgram = null;
    private boolean isTouch = false;

    //保存Program的文件夹名字
    private final String SAVECONFIGNAME = "rc_draw";

    /**
     * Cached copy of the map entry under TOUCHEFFECTTYPE, filled on the first onTouch that finds
     * it. Setting it to null makes the next touch read the map again.
     */
    private  TouchProgram touchEffectProgram;

    public TouchProgramsControl(){
        aloneProgramMap = new HashMap<>();
        touchProgramList = new ArrayList<>();
    }

    public static class ProgramCacheType {
        public static String ALLSCREENTYPE = "AllScreen";//全部粒子特效
        public static String TOUCHEFFECTTYPE ="TouchEffect";//触摸粒子特效
    }

    public void addProgram(BaseProgram program) {
        touchProgramList.add(program);
    }

    /**
     * Keeps one program per key. For example, adding "AllScreen" twice leaves only the second
     * program in the list. If the old program was already removed from the list, such as by
     * CTR_DELETE, only the map entry is replaced.
     */
    public void addAloneProgram(String key,BaseProgram program) {
        BaseProgram aloneProgram=aloneProgramMap.get(key);
        if(aloneProgram!=null){
          if(touchProgramList.contains(aloneProgram)){
              touchProgramList.remove(aloneProgram);
              // Cleared whatever the key is, so onTouch reloads the touch-effect program from the
              // map and cannot keep one that was replaced.
              touchEffectProgram =null;
          }
        }
       touchProgramList.add(program);
       aloneProgramMap.put(key,program);
    }

    public String getDir(String dirName) {
        File dir = new File(Constant.ZIP_CACHE_DIR, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Serialises obj with GsonUtils and writes it to path/fileName; a write failure is printed,
     * not thrown.
     */
    public void writeJsonString(String path, String fileName, Object obj) {
        String json = GsonUtils.toJson(obj);
        File file = new File(path, fileName);
        try {
            FileUtil.writeSdcardFile(file.getAbsolutePath(), json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only programs already in the list get this ratio; programs added later need another call.
     */
    public void initMatrix(float screenRatio) {
        int size = touchProgramList.size();
        for (int i = 0; i < size; i++) {
            BaseProgram baseProgram = touchProgramList.get(i);
            baseProgram.initMatrix(screenRatio);
        }
    }

    /**
     * 点击事件
     */
    public boolean checkTouch(MotionEvent event) {
        isTouch = false;
        int size = touchProgramList.size();
        // Walks from the end so the most recently added program, drawn last, wins where programs
        // overlap. The loop stops at the first hit.
        for (int i = size - 1; i >= 0; i--) {
            BaseProgram program = touchProgramList.get(i);
            if (program instanceof TouchProgram) {
                TouchProgram baseTouchProgram = (TouchProgram) program;
                if (baseTouchProgram.isOnTouch(event)) {
                    isTouch = true;
                    currentProgram = baseTouchProgram;
                    return true;
                }
            }
        }
        // Here isTouch is false; currentProgram keeps its old value, but every reader checks
        // isTouch first.
        return isTouch;
    }

    public void onTouch(MotionEvent event) {
        if (isTouch && currentProgram != null) {
            // Coordinates are truncated to whole pixels before the control hit test.
            int onControl = currentProgram.isOnControl((int) event.getX(), (int) event.getY());
            // A CTR_DELETE hit takes the program out of the draw list only; any aloneProgramMap
            // entry for it stays.
            if (onControl == TouchProgram.CTR_DELETE) {
                touchProgramList.remove(currentProgram);
                currentProgram = null;
            } else {
                currentProgram.onTouchEvent(event);
            }
        }
        // The touch effect gets every event, whether or not checkTouch found a program.
        if(touchEffectProgram!=null){
            touchEffectProgram.onTouchEvent(event);
        }else {
            BaseProgram baseProgram =aloneProgramMap.get(ProgramCacheType.TOUCHEFFECTTYPE);
            if(baseProgram!=null&&baseProgram instanceof TouchProgram){
                touchEffectProgram = (TouchProgram) baseProgram;
                touchEffectProgram.onTouchEvent(event);
            }
        }
    }

    /**
     * With no hit program this returns a zero-filled 16-element array, while getWinDstDstPs
     * returns null in the same case.
     */
    public float[] getFinalMatrix() {
        float[] result = new float[16];
        if (isTouch && currentProgram != null) {
            result = currentProgram.getFinalMatrix();
        }
        return result;
    }

    public RectF getSourceRect() {
        RectF sourceRectF = new RectF();
        if (isTouch && currentProgram != null) {
            sourceRectF = currentProgram.getSourceRect();
        }
        return sourceRectF;
    }

    /**
     * isTouch is not reset here, but currentProgram is null, so the getters and onTouch act as if
     * nothing was hit.
     */
    public void clearProgram() {
        touchProgramList.clear();
        aloneProgramMap.clear();
        currentProgram = null;
        touchEffectProgram = null;

    }

    public float[] getWinDstDstPs() {
        float[] result = null;
        if (isTouch && currentProgram != null) {
            result = currentProgram.getWinDstDstPs();
        }
        return result;
    }

    public void drawFrame() {
        // The size is read again on each pass, and programs are drawn in list order.
        for (int i = 0; i < touchProgramList.size(); i++) {
            BaseProgram baseProgram = touchProgramList.get(i);
            baseProgram.drawFrame();
        }
    }
}
