/*
 * Holds the settings for one moving-picture layer as plain get/set fields: three float arrays
 * named for translation, rotation and scale, a preview string, a frame time, a download flag and a
 * nested MoveGifAttrDetail with the motion parameters. It extends AttrBase and contains no logic
 * of its own. Getters hand back the stored arrays and the detail object themselves, so a caller
 * that changes them changes the state of this attribute.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

@Keep
public class MoveGifAttr extends AttrBase {

    /**
     * The three matrix arrays are stored as given, with no length check; any of them is null until
     * its setter runs.
     */
    private float[] tMatrix;
    private float[] rMatrix;
    private float[] sMatrix;
    /**
     * Null until setGifMoveData is called, so callers should check it before reading the motion
     * detail.
     */
    private MoveGifAttrDetail gifMoveData;
    private String preview;
    /**
     * Stored exactly as set; nothing in this class converts or bounds it.
     */
    private float frameTime;
    /**
     * Starts false and changes only through setDownload.
     */
    private boolean isDownload;

    /**
     * Motion parameters for the layer: bounds size and placement, sideways and vertical swing, and
     * rotation. These values line up with what PicMoveData's constructor (width, height,
     * rectType), initTranslateX/Y and initRotate accept, and that class gives them their meaning
     * when they are passed in.
     */
    @Keep
    public static class MoveGifAttrDetail {
        /**
         * Holds several texture strings in an array, unlike the single preview string on the outer
         * class.
         */
        private String[] texture;
        private int width;
        private int height;
        /**
         * If it is passed to PicMoveData, values 2, 4, 5 and 6 pick a placed rectangle, and any
         * other value falls back to a centred one.
         */
        private int rectType;
        private int moveHorizontal;
        private int moveVertical;
        private float maxAngle;
        private float maxTranslateX;
        private float maxTranslateY;
        /**
         * If these are passed to PicMoveData as speedinc, they are divided by 100 on each step, so
         * 5 advances the phase by 0.05 radians.
         */
        private float moveIncreateX;
        private float moveIncreateY;
        /**
         * If these go to PicMoveData.initRotate, rotateType 1 reads the angle as radians and
         * rotateType 2 reads it as degrees.
         */
        private float rotateAngle;
        private float rotateAngleIncreate;
        private int rotateType;

        public int getHeight() {
            return height;
        }

        public float getMaxAngle() {
            return maxAngle;
        }

        public float getMaxTranslateX() {
            return maxTranslateX;
        }

        public float getMaxTranslateY() {
            return maxTranslateY;
        }

        public int getMoveHorizontal() {
            return moveHorizontal;
        }

        public float getMoveIncreateX() {
            return moveIncreateX;
        }

        public float getMoveIncreateY() {
            return moveIncreateY;
        }

        public int getMoveVertical() {
            return moveVertical;
        }

        public int getRectType() {
            return rectType;
        }

        public float getRotateAngle() {
            return rotateAngle;
        }

        public float getRotateAngleIncreate() {
            return rotateAngleIncreate;
        }

        public int getRotateType() {
            return rotateType;
        }

        public String[] getTexture() {
            return texture;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMaxAngle(float maxAngle) {
            this.maxAngle = maxAngle;
        }

        public void setMaxTranslateX(float maxTranslateX) {
            this.maxTranslateX = maxTranslateX;
        }

        public void setMaxTranslateY(float maxTranslateY) {
            this.maxTranslateY = maxTranslateY;
        }

        public void setMoveHorizontal(int moveHorizontal) {
            this.moveHorizontal = moveHorizontal;
        }

        public void setMoveIncreateX(float moveIncreateX) {
            this.moveIncreateX = moveIncreateX;
        }

        public void setMoveIncreateY(float moveIncreateY) {
            this.moveIncreateY = moveIncreateY;
        }

        public void setMoveVertical(int moveVertical) {
            this.moveVertical = moveVertical;
        }

        public void setRectType(int rectType) {
            this.rectType = rectType;
        }

        public void setRotateAngle(float rotateAngle) {
            this.rotateAngle = rotateAngle;
        }

        public void setRotateAngleIncreate(float rotateAngleIncreate) {
            this.rotateAngleIncreate = rotateAngleIncreate;
        }

        public void setRotateType(int rotateType) {
            this.rotateType = rotateType;
        }

        public void setTexture(String[] texture) {
            this.texture = texture;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public float getFrameTime() {
        return frameTime;
    }

    public MoveGifAttrDetail getGifMoveData() {
        return gifMoveData;
    }

    public String getPreview() {
        return preview;
    }

    /**
     * These getters return the live array, so writing into it changes this attribute's state.
     */
    public float[] getrMatrix() {
        return rMatrix;
    }

    public float[] getsMatrix() {
        return sMatrix;
    }

    public float[] gettMatrix() {
        return tMatrix;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setFrameTime(float frameTime) {
        this.frameTime = frameTime;
    }

    public void setGifMoveData(MoveGifAttrDetail gifMoveData) {
        this.gifMoveData = gifMoveData;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setrMatrix(float[] rMatrix) {
        this.rMatrix = rMatrix;
    }

    public void setsMatrix(float[] sMatrix) {
        this.sMatrix = sMatrix;
    }

    public void settMatrix(float[] tMatrix) {
        this.tMatrix = tMatrix;
    }
}
