/*
 * Attribute bean holding a list of per-picture motion settings. Each entry is a
 * MoveBitmapAttrDetail with a size, a texture name, a placement type, rotation values and
 * translation values. The detail fields share names with the parameters of
 * MoveControlData.initRotate and initTranslateX/Y, but this bean only stores the values and
 * applies none of them. The program type comes from AttrBase.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MoveBitmapAttr extends AttrBase {

    /**
     * Stays null until setPicMoveData is called. The getter returns the stored list itself, so
     * changes made through it are seen by every holder of this bean.
     */
    private ArrayList<MoveBitmapAttrDetail> picMoveData;

    public ArrayList<MoveBitmapAttrDetail> getPicMoveData() {
        return picMoveData;
    }

    public void setPicMoveData(ArrayList<MoveBitmapAttrDetail> picMoveData) {
        this.picMoveData = picMoveData;
    }

    @Keep
    public static class MoveBitmapAttrDetail {

        private int width;
        private int height;
        private String texture;

        /**
         * Shares its name with MoveControlData's rectType argument, whose RectType constants run
         * from 0 to 6; nothing here limits the value.
         */
        private int rectType;

        /**
         * Named like the rotation settings taken by MoveControlData.initRotate. There, Rotatetype
         * 0 disables rotation, 1 swings by maxAngle times a sine, and 2 adds the increment on each
         * call.
         */
        private int rotateType;
        private float maxAngle;
        private float rotateAngle;
        private float rotateAngleIncreate;

        /**
         * Named like the amplitude passed to MoveControlData.initTranslateX, where the offset is
         * this value times the sine of an advancing angle.
         */
        private float maxTranslateX;

        private float maxTranslateY;

        /**
         * Named like the step passed to initTranslateX/Y, where each call adds the value divided
         * by 100 to the angle in radians; for example, 5 gives 0.05.
         */
        private float moveIncreateX;
        private float moveIncreateY;

        private int moveVertical;
        private int moveHorizontal;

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

        public String getTexture() {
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

        public void setTexture(String texture) {
            this.texture = texture;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

}
