/*
 * Configuration bean for a group of moving sprites: a preview name, a download flag, three float
 * arrays and one MoveControlAttrDetail. MoveControlDataArray.setData keeps it, and each
 * newMoveControlData call reads the detail to build a new MoveControlData. It draws random values
 * from the detail's paired A and B fields, so each sprite gets its own position, spin and depth
 * speed.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

@Keep
public class MoveControlAttr extends AttrBase {
    private String preview;

    /**
     * MoveControlDataArray passes this flag, not its own isDownload, as the isDownload argument of
     * setTextureIds.
     */
    private boolean isDownload;

    /**
     * Read by MoveControlDataArray.setData into its detail field; if this is null,
     * newMoveControlData returns null.
     */
    private MoveControlAttrDetail moveControlData;

    /**
     * The three matrix getters return the stored arrays themselves, not copies, so a caller that
     * edits one changes this bean.
     */
    private float[] sMatrix;
    private float[] tMatrix;
    private float[] rMatrix;

    public MoveControlAttrDetail getMoveControlData() {
        return moveControlData;
    }

    public String getPreview() {
        return preview;
    }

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

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setMoveControlData(MoveControlAttrDetail moveControlData) {
        this.moveControlData = moveControlData;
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

    @Keep
    public static class MoveControlAttrDetail {
        /**
         * MoveControlData.setTextureIds picks one of these names at random for each new sprite; a
         * null or empty array leaves that sprite's texture id at -1.
         */
        private String[] texture;
        /**
         * newMoveControlData does not read this. It always builds with RectType.CENTER.
         */
        private int rectType;

        /**
         * Scaled by WindowScaleUtil in the MoveControlData constructor before the centered rect is
         * built from them.
         */
        private int width;
        private int height;

        /**
         * Passed straight to MoveControlData.initRotate, so it takes the Rotatetype values: 0
         * gives no angle, 1 swings by a sine, and 2 keeps adding the increment.
         */
        private int rotateType;
        /**
         * newMoveControlData draws the spin step as nextFloat()*A + B and flips its sign half the
         * time; for example, A=2 and B=1 give a step in [1, 3) or in (-3, -1].
         */
        private float rotateAngleIncreateA;
        private float rotateAngleIncreateB;
        /**
         * newMoveControlData passes 0 in place of maxAngle and rotateAngle.
         */
        private float maxAngle;
        private float rotateAngle;

        /**
         * maxTranslateX and maxTranslateY become the sine amplitudes in
         * MoveControlData.getTranslateX/Y. maxTranslateZ is stored by initTranslateZ, but
         * getTranslateZ only accumulates its step.
         */
        private float maxTranslateX;
        private float maxTranslateY;
        private float maxTranslateZ;

        /**
         * Passed as-is; each getTranslateX/Y call advances its sine angle by the value divided by
         * 100.
         */
        private float moveIncreateX;
        private float moveIncreateY;
        /**
         * The depth step is -(nextFloat()*ZA) - ZB, so with positive values it is always negative;
         * for example, ZA=0.02 and ZB=0.01 give a step in (-0.03, -0.01].
         */
        private float moveIncreateZA;
        private float moveIncreateZB;

        /**
         * The vertical start offset is nextInt(A) + B, then pushed away from zero by 400 dp before
         * conversion. A must be positive or Random.nextInt throws; for example, A=100 and B=-50
         * give -50 to 49 before the push.
         */
        private int moveVerticalA;
        private int moveVerticalB;

        /**
         * Follows the same A/B rule as the vertical pair, but the push away from zero is 270 dp.
         */
        private int moveHorizontalA;
        private int moveHorizontalB;


        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public int getRectType() {
            return rectType;
        }

        public int getRotateType() {
            return rotateType;
        }

        public String[] getTexture() {
            return texture;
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

        public float getMaxTranslateZ() {
            return maxTranslateZ;
        }

        public float getMoveIncreateX() {
            return moveIncreateX;
        }

        public float getMoveIncreateY() {
            return moveIncreateY;
        }

        public float getMoveIncreateZA() {
            return moveIncreateZA;
        }

        public float getMoveIncreateZB() {
            return moveIncreateZB;
        }

        public int getMoveVerticalA() {
            return moveVerticalA;
        }

        public int getMoveVerticalB() {
            return moveVerticalB;
        }

        public int getMoveHorizontalA() {
            return moveHorizontalA;
        }

        public int getMoveHorizontalB() {
            return moveHorizontalB;
        }

        public float getRotateAngle() {
            return rotateAngle;
        }

        public float getRotateAngleIncreateA() {
            return rotateAngleIncreateA;
        }

        public float getRotateAngleIncreateB() {
            return rotateAngleIncreateB;
        }

        public void setMoveHorizontalA(int moveHorizontalA) {
            this.moveHorizontalA = moveHorizontalA;
        }

        public void setMoveHorizontalB(int moveHorizontalB) {
            this.moveHorizontalB = moveHorizontalB;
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

        public void setMaxTranslateZ(float maxTranslateZ) {
            this.maxTranslateZ = maxTranslateZ;
        }

        public void setMoveIncreateX(float moveIncreateX) {
            this.moveIncreateX = moveIncreateX;
        }

        public void setMoveIncreateY(float moveIncreateY) {
            this.moveIncreateY = moveIncreateY;
        }

        public void setMoveIncreateZA(float moveIncreateZA) {
            this.moveIncreateZA = moveIncreateZA;
        }

        public void setMoveIncreateZB(float moveIncreateZB) {
            this.moveIncreateZB = moveIncreateZB;
        }

        public void setMoveVerticalA(int moveVerticalA) {
            this.moveVerticalA = moveVerticalA;
        }

        public void setMoveVerticalB(int moveVerticalB) {
            this.moveVerticalB = moveVerticalB;
        }

        public void setRectType(int rectType) {
            this.rectType = rectType;
        }

        public void setRotateType(int rotateType) {
            this.rotateType = rotateType;
        }

        public void setRotateAngle(float rotateAngle) {
            this.rotateAngle = rotateAngle;
        }

        public void setRotateAngleIncreateA(float rotateAngleIncreateA) {
            this.rotateAngleIncreateA = rotateAngleIncreateA;
        }

        public void setRotateAngleIncreateB(float rotateAngleIncreateB) {
            this.rotateAngleIncreateB = rotateAngleIncreateB;
        }

        public void setTexture(String[] texture) {
            this.texture = texture;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

}
