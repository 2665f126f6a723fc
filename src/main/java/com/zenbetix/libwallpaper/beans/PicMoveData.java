/*
 * Works out the sideways, vertical and rotational swing of one picture on each frame, and its
 * bounding rectangle. The constructor scales the requested width and height by the window scale
 * and turns them into a rectangle placed according to rectType. initTranslateX/Y and initRotate
 * set amplitudes and step sizes. After that, every call to getTranslateX, getTranslateY or
 * getRotateAngle returns a value and moves that axis's phase forward one step, so each should be
 * called once per frame to keep a steady speed.
 */
package com.zenbetix.libwallpaper.beans;

import android.content.Context;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.utils.RectUtil;
import com.zenbetix.libwallpaper.utils.WindowScaleUtil;

@Keep
public class PicMoveData {


    /**
     * Amplitude used by the swinging rotation; the result ranges from -maxAngle to maxAngle.
     */
    private float maxAngle = 0;
    /**
     * maxTranslateY is set only through initTranslateY and read only inside getTranslateY;
     * getMaxTranslate and setMaxTranslate touch the X value only.
     */
    private float maxTranslateX;
    private float maxTranslateY;

    // 移动当前角度
    private float moveAngleX = 0;
    private float moveAngleY = 0;
    // 每次移动增加的角度
    private float moveIncreateX;
    private float moveIncreateY;

    // 旋转角度
    private float rotateAngle = 0;//旋转角度
    private float rotateAngleIncreate = 0;//旋转角度每次旋转之后的变化量
    private float moveHorizontal;
    private float moveVertical;
    /**
     * Defaults to ROTATETYPE_CLOSE, so getRotateAngle(getRotateType()) returns 0 until initRotate
     * or setRotateType changes it.
     */
    private int rotateType = Rotatetype.ROTATETYPE_CLOSE;


    private int textureId;
    /**
     * The bounding rectangle built in the constructor; setRect replaces it.
     */
    private RectF rect;


    /**
     * 图片移动信息设置 默认居中边界
     *
     * @param width  边界宽度
     * @param height 边界高度
     * @param rectType     边界位置
     */
    public PicMoveData(Context mContext, int width, int height, int rectType) {
        // The size is multiplied by the window scale before any rectangle is built, so the
        // rectangle is in screen terms rather than the raw values passed in.
        float scale = WindowScaleUtil.getScale(mContext);
        width = (int) WindowScaleUtil.getValue(scale, width);
        height = (int) WindowScaleUtil.getValue(scale, height);
        RectF rect;
        // Only INTOP, INLEFT_TOP, INRIGHT_TOP and INBUTTOM have their own placement; CENTER,
        // INLEFT, INRIGHT and any unknown value all use the centred rectangle.
        switch (rectType) {
            case RectType.INTOP:
                rect = RectUtil.getCenterRect_inTop(mContext, width, height);
                break;
            case RectType.INLEFT_TOP:
                rect = RectUtil.getCenterRect_inLeft_Top(mContext, width, height);
                break;
            case RectType.INRIGHT_TOP:
                rect = RectUtil.getCenterRect_inRight_Top(mContext, width, height);
                break;
            case RectType.INBUTTOM:
                rect = RectUtil.getCenterRect_inButtom(mContext, width, height);
                break;
            default:
                rect = RectUtil.getCenterRect(mContext, width, height);
                break;
        }
        this.rect = rect;
    }

    public float getMaxTranslate() {
        return maxTranslateX;
    }

    public float getMoveHorizontal() {
        return moveHorizontal;
    }

    public float getMoveVertical() {
        return moveVertical;
    }

    public RectF getRect() {
        return rect;
    }

    /**
     * 旋转角度计算
     *
     * @param type 0  1 2  正弦波
     */
    public float getRotateAngle(int type) {
        // Type 1 reads rotateAngle as radians and wraps it by a full turn of 2 pi; type 2 reads it
        // as degrees and wraps it at 360. Any other type returns 0 and leaves rotateAngle unchanged.
        float rotateCurrent = 0;
        switch (type) {
            case Rotatetype.ROTATETYPE_SHAKE://左右摇摆
                // The sine of the current phase is taken before the phase advances; with maxAngle
                // 10 and a phase of pi/2 this returns 10.
                rotateCurrent = (float) (maxAngle * Math.sin(rotateAngle));
                if ((rotateAngle += rotateAngleIncreate) > 2 * Math.PI) {
                    rotateAngle -= 2 * Math.PI;
                }
                break;
            case Rotatetype.ROTATETYPE_INCREATE://顺时针旋转
                // The angle is increased before it is returned and goes back to 0 rather than
                // wrapping; with a step of 1 from 360, it reaches 361 and resets to 0.
                if ((rotateAngle += rotateAngleIncreate) > 360) {
                    rotateAngle = 0;
                }
                rotateCurrent = rotateAngle;
                break;
            default:
                break;
        }
        return rotateCurrent;
    }

    public int getRotateType() {
        return rotateType;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * 移动信息计算
     */
    public float getTranslateX() {
        // The amplitude uses the current phase, then the phase advances by speedinc / 100. A
        // speedinc of 5 adds 0.05 radians per call, and the phase steps back a full turn once it
        // passes 2 pi, so the sine goes on smoothly.
        float translationXCurrent = (float) (maxTranslateX * Math.sin(moveAngleX));
        if ((moveAngleX += moveIncreateX / 100) > 2 * Math.PI) {
            moveAngleX -= 2 * Math.PI;
        }
        return translationXCurrent;
    }

    public float getTranslateY() {
        // Same scheme as getTranslateX, using the Y amplitude and step.
        float translationYCurrent = (float) (maxTranslateY * Math.sin(moveAngleY));
        if ((moveAngleY += moveIncreateY / 100) > 2 * Math.PI) {
            moveAngleY -= 2 * Math.PI;
        }
        return translationYCurrent;
    }


    /**
     * Overwrites the current rotation phase with rotateAngle, so calling this again restarts the
     * rotation.
     */
    public void initRotate(float maxAngle, float rotateAngle, float rotateAngleIncreate, int rotateType) {
        this.maxAngle = maxAngle;
        this.rotateAngle = rotateAngle;
        this.rotateAngleIncreate = rotateAngleIncreate;
        this.rotateType = rotateType;
    }


    /**
     * X移动信息初始化
     *
     * @param max      摆动范围
     * @param speedinc 摆动速度
     */
    public void initTranslateX(float max, float speedinc) {
        // Changes only the amplitude and step; the current phase moveAngleX is kept, so motion
        // goes on from where it was.
        this.maxTranslateX = max;
        this.moveIncreateX = speedinc;
    }

    /**
     * Y移动信息初始化
     *
     * @param max      摆动范围
     * @param speedinc 摆动速度
     */
    public void initTranslateY(float max, float speedinc) {
        this.maxTranslateY = max;
        this.moveIncreateY = speedinc;
    }


    public void setMaxTranslate(float maxTranslate) {
        this.maxTranslateX = maxTranslate;
    }

    public void setMoveHorizontal(float moveHorizontal) {
        this.moveHorizontal = moveHorizontal;
    }

    public void setMoveVertical(float moveVertical) {
        this.moveVertical = moveVertical;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setRotateType(int rotateType) {
        this.rotateType = rotateType;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    // 保存内容边界类型
    public static class RectType {
        public static final int CENTER = 0;
        public static final int INLEFT = 1;
        public static final int INTOP = 2;
        public static final int INRIGHT = 3;
        public static final int INBUTTOM = 4;
        public static final int INLEFT_TOP = 5;
        public static final int INRIGHT_TOP = 6;
    }

    /**
     * 旋转方式
     */
    public static class Rotatetype {
        public static final int ROTATETYPE_CLOSE = 0;//默认无旋转
        public static final int ROTATETYPE_SHAKE = 1;//左右摇摆
        public static final int ROTATETYPE_INCREATE = 2;//顺时针旋转
    }

}
