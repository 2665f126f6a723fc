/*
 * Keeps an ordered list of programs and forwards drawFrame and initMatrix to each in insertion
 * order. A map from a type string to a program lets addAloneProgram replace the earlier program of
 * that type. Touch events go to the program stored under the touch type key, which is cached after
 * the first lookup.
 */
package com.zenbetix.libwallpaper.programs;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 特效片元程序管理器
 */
public class EffectProgramsControl {
    //特效程序列表
    private final ArrayList<BaseProgram> baseProgramList=new ArrayList<>();
    //独一无二的特效程序（每种单独的类型只有一个程序创建）
    private final HashMap<String, BaseProgram> aloneProgramMap=new HashMap<>();

    private TouchProgram touchEffectProgram;

    public EffectProgramsControl() {

    }

    /**
     * A replaced program leaves the list, and the new one is appended at the end, so it now draws
     * last. Any replacement clears the cached touch program, even for a non-touch type, so the
     * next onTouch reads the map again.
     */
    public void addAloneProgram(String type, BaseProgram baseProgram) {

        Log.e("fangzhi", "EffectProgramsControl  addAloneProgram: "+baseProgram);

        BaseProgram preBaseProgram = aloneProgramMap.get(type);
        if(preBaseProgram!=null){
            //判断如果之前存在该程序，先移除它
            if(baseProgramList.contains(preBaseProgram)){
                baseProgramList.remove(preBaseProgram);
                touchEffectProgram =null;
            }
        }

        //加入程序列表
        baseProgramList.add(baseProgram);

        //再将该程序绑定为特定type的对象
        aloneProgramMap.put(type, baseProgram);

    }

    /**
     * Duplicates are not checked, so adding the same program twice makes it draw twice per frame.
     */
    public void addProgram(BaseProgram baseProgram) {
        Log.e("fangzhi", "EffectProgramsControl  addProgram: "+baseProgram);

        baseProgramList.add(baseProgram);
    }


    public void drawFrame() {
        // Index order is draw order, so later programs draw over earlier ones.
        for(int i=0;i<baseProgramList.size();i++) {
            baseProgramList.get(i).drawFrame();
        }
    }

    public void initMatrix(float ratio) {

        for(int i=0;i<baseProgramList.size();i++) {
            baseProgramList.get(i).initMatrix(ratio);
        }

    }

    public void onTouch(MotionEvent event) {

        // If the map holds no TouchProgram under the touch key, the event is dropped and the
        // lookup is repeated on the next event.
        if(touchEffectProgram !=null){
            touchEffectProgram.onTouchEvent(event);
        }else {
            BaseProgram baseProgram = aloneProgramMap.get(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE);
            if(baseProgram instanceof TouchProgram){
                touchEffectProgram =(TouchProgram) baseProgram;
                touchEffectProgram.onTouchEvent(event);
            }
        }
    }
}
