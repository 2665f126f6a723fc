/*
 * Two immutable float triples with public fields and no methods: Point holds a position and Vector
 * a direction or offset, and callers read x, y and z directly.
 */
package com.zenbetix.libwallpaper.utils;

/**
 * Plain 3D value types used by the particle programs.
 */
public class Geometry {

    public static class Point {
        public final float x, y, z;

        public Point(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    public static class Vector {
        public final float x, y, z;

        public Vector(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
