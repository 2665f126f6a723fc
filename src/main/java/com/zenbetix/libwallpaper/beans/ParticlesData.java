/*
 * Holds the emission settings for one burst of particles: where it starts, its colour, a direction
 * vector, how much angle and speed may vary, a start time, how many particles it makes at once,
 * and their size. All state is set in the constructor and reached through plain getters and
 * setters, and none of it is checked or computed here.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.utils.Geometry;

@Keep
public class ParticlesData {

    /**
     * Holds the Geometry.Point reference that was passed in, so later changes to that point are
     * seen through this object.
     */
    private Geometry.Point position;
    private int color;
    /**
     * Kept as the same array reference, with no copy and no length check.
     */
    private float[] directionVector;
    private float angleVariance;//角度变量
    private float speedVariance;
    /**
     * Stored as given; nothing here relates it to a clock.
     */
    private float startTime;
    private int count;//一次产生例子的数量
    private float particleSize;

    /**
     * Stores every argument as given, with no bounds checks; null position or direction values are
     * accepted.
     */
    public ParticlesData(Geometry.Point position, int color, float[] directionVector, float angleVariance, float speedVariance, float startTime, int count, float particleSize) {
        this.position = position;
        this.color = color;
        this.angleVariance = angleVariance;
        this.speedVariance = speedVariance;
        this.startTime = startTime;
        this.count = count;
        this.particleSize = particleSize;
        this.directionVector = directionVector;
    }

    public float getAngleVariance() {
        return angleVariance;
    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public float[] getDirectionVector() {
        return directionVector;
    }

    public float getParticleSize() {
        return particleSize;
    }

    public Geometry.Point getPosition() {
        return position;
    }

    public float getSpeedVariance() {
        return speedVariance;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setAngleVariance(float angleVariance) {
        this.angleVariance = angleVariance;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDirectionVector(float[] directionVector) {
        this.directionVector = directionVector;
    }

    public void setParticleSize(float particleSize) {
        this.particleSize = particleSize;
    }

    public void setPosition(Geometry.Point position) {
        this.position = position;
    }

    public void setSpeedVariance(float speedVariance) {
        this.speedVariance = speedVariance;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }
}
