/*
 * Keeps the animation state of one moving sprite: a screen rect sized from the scaled width and
 * height, one texture id, and angle counters for rotation, sine-based X/Y motion and a linear Z
 * drift. After construction, a caller sets the textures and the init* values, then reads the
 * getRotateAngle, getTranslate and getAxis getters. Each of these getters advances the stored
 * state, so calling one twice moves the sprite twice.
 */
package com.zenbetix.libwallpaper.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.utils.ConfigUtil;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.RectUtil;
import com.zenbetix.libwallpaper.utils.ScaleBitmap;
import com.zenbetix.libwallpaper.utils.WindowScaleUtil;

import java.util.Random;

@Keep
public class MoveControlData {

    /**
     * Each getAxis call adds a fixed step before returning: X grows by 0.75, Y by 0 and Z by 1.
     * From the defaults, the Z calls return 2, 3, 4.
     */
    private float axis_x = 0.0F;
    private float axis_y = 0.0F;
    private float axis_z = 1.0F;

    private float maxAngle = 0;

    private float maxTranslateX;
    private float maxTranslateY;
    private float maxTranslateZ;

    private float moveIncreateX;
    private float moveIncreateY;
    private float moveIncreateZ;

    /**
     * Sine phases in radians; once a phase passes 2π it steps back by one full turn.
     */
    private float moveAngleX = 0;
    private float moveAngleY = 0;
    private float moveAngleZ = 0;

    private float rotateAngle = 0;
    private float rotateAngleIncreate = 0;

    private int rotateType = 0;

    /**
     * Used only by the int[] overload of setTextureIds, to read resources.
     */
    private Context mContext;

    private RectF rect;

    private float translateZ = 0;

    /**
     * Both setTextureIds overloads set this to -1 before loading, so it stays -1 when no texture
     * is given.
     */
    private int textureId;

    Random random;

    private float moveHorizontal;
    private float moveVertical;

    public MoveControlData(Context context, int width, int height, int rectType) {
        mContext = context;

        // Width and height are converted through WindowScaleUtil with this scale before any rect
        // is built.
        float scale = WindowScaleUtil.getScale(context);
        random = new Random();

        width = (int) WindowScaleUtil.getValue(scale, width);
        height = (int) WindowScaleUtil.getValue(scale, height);

        // INLEFT and INRIGHT fall back to the centered rect
        switch (rectType) {
            case RectType.INTOP:
                rect = RectUtil.getCenterRect_inTop(context, width, height);
                break;
            case RectType.INBUTTOM:
                rect = RectUtil.getCenterRect_inButtom(context, width, height);
                break;
            case RectType.INLEFT_TOP:
                rect = RectUtil.getCenterRect_inLeft_Top(context, width, height);
                break;
            case RectType.INRIGHT_TOP:
                rect = RectUtil.getCenterRect_inRight_Top(context, width, height);
                break;
            default:
                rect = RectUtil.getCenterRect(context, width, height);
        }

    }

    public float getAxisX() {
        axis_x += 0.75f;
        return axis_x;
    }

    public float getAxisY() {
        axis_y += 0.0f;
        return axis_y;
    }

    public float getAxisZ() {
        axis_z += 1.0f;
        return axis_z;
    }

    /**
     * Reads only the X amplitude; setMaxTranslate likewise writes only X.
     */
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

    public float getRotateAngle(int type) {
        switch (type) {
            case Rotatetype.ROTATETYPE_SHAKE:
                // Math.sin takes radians and uses the angle from before this step. For example,
                // maxAngle=10 at an angle of π/2 gives 10. Past a full turn of 2π it steps back one.
                float rate = (float) (maxAngle * Math.sin(rotateAngle));
                rotateAngle += rotateAngleIncreate;
                if (rotateAngle > 2 * Math.PI) {
                    rotateAngle -= 2 * Math.PI;
                }
                return rate;
            // Returns the angle after the step. Once it passes 360 it resets to 0 instead of
            // wrapping; for example, a step of 100 from 0 gives 100, 200, 300, then 0.
            case Rotatetype.ROTATETYPE_INCREATE:
                rotateAngle += rotateAngleIncreate;
                if (rotateAngle > 360) {
                    rotateAngle = 0;
                }
                return rotateAngle;
            // The closed type and unknown types return 0 and leave the stored angle unchanged.
            case Rotatetype.ROTATETYPE_CLOSE:

                return 0;
            default:
                return 0;
        }

    }

    public int getRotateType() {
        return rotateType;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Uses the phase from before the step, like the shake case. For example, maxTranslateX=0.5 and
     * moveIncreateX=5 advance the phase by 0.05 rad per call, give 0.5 at phase π/2, and take
     * about 126 calls for a full cycle.
     */
    public float getTranslateX() {
        float transRate = (float) (maxTranslateX * Math.sin(moveAngleX));

        moveAngleX += moveIncreateX / 100.0f;
        if (moveAngleX > 2 * Math.PI) {
            moveAngleX -= 2 * Math.PI;
        }
        return transRate;

    }

    public float getTranslateY() {
        float transRate = (float) (maxTranslateY * Math.sin(moveAngleY));

        moveAngleY += moveIncreateY / 100.0f;

        if (moveAngleY > 2 * Math.PI) {
            moveAngleY -= 2 * Math.PI;
        }
        return transRate;
    }

    /**
     * No bound or wrap: each call adds moveIncreateZ and returns the running sum, so a step of
     * -0.02 returns -0.02, -0.04, -0.06.
     */
    public float getTranslateZ() {
        translateZ = translateZ + moveIncreateZ;
        return translateZ;
    }

    /**
     * rotateAngle is the starting phase: radians for the shake type, and the same units as the 360
     * limit for the increment type. maxAngle matters only for the shake type.
     */
    public void initRotate(float maxAngle, float rotateAngle,
                           float rotateAngleIncreate, int rotateType) {
        this.maxAngle = maxAngle;
        this.rotateAngle = rotateAngle;
        this.rotateAngleIncreate = rotateAngleIncreate;
        this.rotateType = rotateType;

    }

    public void initRotationAxis(float axis_x, float axis_y, float axis_z) {
        this.axis_x = axis_x;
        this.axis_y = axis_y;
        this.axis_z = axis_z;
    }

    public void initTranslateX(float maxTranslate, float moveIncreate) {
        this.maxTranslateX = maxTranslate;
        this.moveIncreateX = moveIncreate;
    }

    public void initTranslateY(float maxTranslate, float moveIncreate) {
        this.maxTranslateY = maxTranslate;
        this.moveIncreateY = moveIncreate;
    }

    public void initTranslateZ(float maxTranslate, float moveIncreate) {
        this.maxTranslateZ = maxTranslate;
        this.moveIncreateZ = moveIncreate;
    }

    public void setMaxTranslate(float transalteX) {
        this.maxTranslateX = transalteX;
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

    /**
     * Chooses one name with random.nextInt(length) and loads it through ConfigUtil with the
     * wallpaper name and download flag. It then passes the bitmap to OpenGLUtils.loadTexture and
     * stores the returned id in place of the old one.
     */
    public void setTextureIds(Context context, String wallpaperName, String[] textures, boolean isDownload) {
        textureId = -1;
        int length;
        if (textures != null && (length = textures.length) > 0) {
            textureId = OpenGLUtils.loadTexture(ConfigUtil.loadBitmap(context, wallpaperName, textures[random.nextInt(length)], isDownload), OpenGLUtils.NO_TEXTURE);
        }

    }

    /**
     * Makes the same random choice over resource ids, decoding through ScaleBitmap with the
     * context kept by the constructor.
     */
    public void setTextureIds(int[] textures) {
        textureId = -1;
        int length;
        if (textures != null && (length = textures.length) > 0) {

            int textureResId = textures[random.nextInt(length)];
            Bitmap bitmap = ScaleBitmap.getResourceBitmap(mContext.getResources(), textureResId, 1080);
            textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
        }
    }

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
     * Values for rotateType and for getRotateAngle's type argument; any value outside 0 to 2
     * behaves like CLOSE.
     */
    public static class Rotatetype {

        public static final int ROTATETYPE_CLOSE = 0;
        public static final int ROTATETYPE_SHAKE = 1;
        public static final int ROTATETYPE_INCREATE = 2;
    }
}
