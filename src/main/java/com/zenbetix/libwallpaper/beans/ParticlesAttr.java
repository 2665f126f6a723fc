/*
 * Holds the settings for one particle layer: translation, rotation and scale arrays, one or
 * several texture strings, a type code, a download flag, and a nested ParticlesDataAttr with the
 * emission parameters. It extends AttrBase. Most members are plain get/set fields. The exceptions
 * are in the nested class: getDirection builds a fresh random direction whenever any of its dx/dy
 * bounds is nonzero, and several position and size getters pass their stored value through
 * CoordinateConvert.getScreenWidthPosition before returning it.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.Constant;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;

import java.util.Random;

@Keep
public class ParticlesAttr extends AttrBase {

    /**
     * The matrix arrays are stored and returned as the same references, with no copy and no length
     * check.
     */
    private float[] tMatrix;
    private float[] rMatrix;
    private float[] sMatrix;

    /**
     * Both a single texture and an array of textures are kept; nothing here decides which of the
     * two applies, and either may be null.
     */
    private String texture;
    private String[] textures;
    private ParticlesDataAttr particlesData;
    private int type;
    private boolean isDownload;

    Random random = new Random();

    /**
     * Emission parameters for the particle layer. Values are stored raw, and some getters convert
     * them when read, so a getter does not always return what its setter stored.
     */
    @Keep
    public static class ParticlesDataAttr {

        private int count;
        private int maxCount;
        private float onetimes;
        private int sfactor;
        private int dfactor;
        /**
         * The "1" and "3" position and size values are converted on read, while the "2" values are
         * returned exactly as stored.
         */
        private int randonX1;
        private int randonX2;
        private int randonX3;
        private int randonY1;
        private int randonY2;
        private int randonY3;
        private int sizeRandon1;
        private int sizeRandon2;
        private int sizeRandon3;
        private float alphaRate;
        private float scaleRate;

        /**
         * Either set directly through setDirection or rebuilt by getDirection; it can stay null if
         * neither produces an array.
         */
        private float[] direction;

        private float speedVariance;
        private float angleVariance;
        /**
         * Because all four dx/dy bounds start at zero, getDirection returns the stored direction
         * until at least one of them is set to something nonzero.
         */
        private float dx1 = 0;
        private float dy1 = 0;
        private float dx2;
        private float dy2;

        public float getAlphaRate() {
            return alphaRate;
        }

        public float getAngleVariance() {
            return angleVariance;
        }

        public int getCount() {
            return count;
        }

        public int getDfactor() {
            return dfactor;
        }


        /**
         * If any of the four bounds is nonzero, each call draws new values from the shared
         * Constant.random and replaces the stored field with a 4-element array {x, y, 0, 0}. x
         * falls in [dx2, dx1 + dx2); for example, dx1 = 2 and dx2 = -1 give x between -1 and 1.
         * Otherwise the array last set through setDirection is returned unchanged.
         */
        public float[] getDirection() {
            if(dx1 != 0 || dy1 != 0 || dx2 != 0 || dy2 != 0) {
                direction = new float[]{
                        dx1 * Constant.random.nextFloat() + dx2,
                        dy1 * Constant.random.nextFloat() + dy2,
                        0, 0
                };
            }
            return direction;
        }

        public float getDx1() {
            return dx1;
        }

        public float getDx2() {
            return dx2;
        }

        public float getDy1() {
            return dy1;
        }

        public float getDy2() {
            return dy2;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public float getOnetimes() {
            return onetimes;
        }

        /**
         * Converted through CoordinateConvert.getScreenWidthPosition on every call; the stored raw
         * value is not changed.
         */
        public int getRandonX1() {
            return CoordinateConvert.getScreenWidthPosition(randonX1);
        }

        /**
         * Not converted, so this is on whatever scale the setter was given, unlike X1 and X3.
         */
        public int getRandonX2() {
            return randonX2;
        }

        public int getRandonX3() {
            return CoordinateConvert.getScreenWidthPosition(randonX3);
        }

        /**
         * Y1 and Y3 go through the same getScreenWidthPosition conversion that the X values use.
         */
        public int getRandonY1() {
            return CoordinateConvert.getScreenWidthPosition(randonY1);
        }

        public int getRandonY2() {
            return randonY2;
        }

        public int getRandonY3() {
            return CoordinateConvert.getScreenWidthPosition(randonY3);
        }


        public float getScaleRate() {
            return scaleRate;
        }

        public int getSfactor() {
            return sfactor;
        }

        /**
         * sizeRandon1 and sizeRandon3 are converted the same way as the positions, while
         * sizeRandon2 is returned as stored.
         */
        public int getSizeRandon1() {
            return CoordinateConvert.getScreenWidthPosition(sizeRandon1);
        }

        public int getSizeRandon2() {
            return sizeRandon2;
        }

        public int getSizeRandon3() {
            return CoordinateConvert.getScreenWidthPosition(sizeRandon3);
        }


        public float getSpeedVariance() {
            return speedVariance;
        }

        public void setAlphaRate(float alphaRate) {
            this.alphaRate = alphaRate;
        }

        public void setAngleVariance(float angleVariance) {
            this.angleVariance = angleVariance;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDfactor(int dfactor) {
            this.dfactor = dfactor;
        }

        /**
         * This value only survives while all four dx/dy bounds are zero; otherwise the next
         * getDirection call overwrites it.
         */
        public void setDirection(float[] direction) {
            this.direction = direction;
        }

        public void setDx1(float dx1) {
            this.dx1 = dx1;
        }

        public void setDx2(float dx2) {
            this.dx2 = dx2;
        }

        public void setDy1(float dy1) {
            this.dy1 = dy1;
        }

        public void setDy2(float dy2) {
            this.dy2 = dy2;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setOnetimes(float onetimes) {
            this.onetimes = onetimes;
        }

        public void setRandonX1(int randonX1) {
            this.randonX1 = randonX1;
        }

        public void setRandonX2(int randonX2) {
            this.randonX2 = randonX2;
        }

        public void setRandonX3(int randonX3) {
            this.randonX3 = randonX3;
        }

        public void setRandonY1(int randonY1) {
            this.randonY1 = randonY1;
        }

        public void setRandonY2(int randonY2) {
            this.randonY2 = randonY2;
        }

        public void setRandonY3(int randonY3) {
            this.randonY3 = randonY3;
        }

        public void setScaleRate(float scaleRate) {
            this.scaleRate = scaleRate;
        }

        public void setSfactor(int sfactor) {
            this.sfactor = sfactor;
        }

        public void setSizeRandon1(int sizeRandon1) {
            this.sizeRandon1 = sizeRandon1;
        }

        public void setSizeRandon2(int sizeRandon2) {
            this.sizeRandon2 = sizeRandon2;
        }

        public void setSizeRandon3(int sizeRandon3) {
            this.sizeRandon3 = sizeRandon3;
        }

        public void setSpeedVariance(float speedVariance) {
            this.speedVariance = speedVariance;
        }
    }

    /**
     * Null until setParticlesData runs.
     */
    public ParticlesDataAttr getParticlesData() {
        return particlesData;
    }

    public String getTexture() {
        return texture;
    }

    public String[] getTextures() {
        return textures;
    }

    public int getType() {
        return type;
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

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setParticlesData(ParticlesDataAttr particlesData) {
        this.particlesData = particlesData;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setTextures(String[] textures) {
        this.textures = textures;
    }

    public void setType(int type) {
        this.type = type;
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
