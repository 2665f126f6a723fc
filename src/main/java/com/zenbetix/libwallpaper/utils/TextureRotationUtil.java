/*
 * Supplies texture and position coordinates for a four-vertex quad as flat arrays of (x, y) pairs.
 * getRotation picks one of four fixed texture tables and, on request, mirrors it through flip.
 * getImageCoordinateRotation lays any sub-rectangle out in the same corner order.
 * getRectCoordinate builds vertex positions, going round the rectangle rather than in the tables'
 * order.
 */
package com.zenbetix.libwallpaper.utils;

import android.graphics.RectF;

public class TextureRotationUtil {

    public static final float TEXTURE_NO_ROTATION[] = {
        0.0f, 1.0f,
        1.0f, 1.0f,
        0.0f, 0.0f,
        1.0f, 0.0f,
    };
    public static final float TEXTURE_ROTATED_90[] = {
        1.0f, 1.0f,
        1.0f, 0.0f,
        0.0f, 1.0f,
        0.0f, 0.0f,
    };
    public static final float TEXTURE_ROTATED_180[] = {
        1.0f, 0.0f,
        0.0f, 0.0f,
        1.0f, 1.0f,
        0.0f, 1.0f,
    };
    public static final float TEXTURE_ROTATED_270[] = {
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 0.0f,
        1.0f, 1.0f,
    };


    /**
     * Mirrors one coordinate of the fixed tables: exactly 0 becomes 1 and every other value
     * becomes 0, so it only suits the 0 and 1 entries those tables hold.
     */
    private static float flip(final float i) {
        if (i == 0.0f) {
            return 1.0f;
        }
        return 0.0f;
    }

    /**
     * @param orientation        当前需要操作图片的角度（0、90、180、270）
     * @param operationImageRect 需要操作的图片区域，为空时使用(0,0)到(1,1)的矩形
     * @return 旋转后图片顶点坐标，角度不支持时返回全0数组
     */

    public static float[] getImageCoordinateRotation(int orientation, RectF operationImageRect) {
        // These eight zeros stay the result when orientation is not 0, 90, 180 or 270.
        float[] result = new float[8];
        if (operationImageRect == null) {
            operationImageRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        }
        if (orientation == 0) {
            // Corner order matches TEXTURE_NO_ROTATION; for example rect (0.25, 0, 0.75, 1) gives
            // {0.25, 1, 0.75, 1, 0.25, 0, 0.75, 0}.
            result = new float[]{operationImageRect.left, operationImageRect.bottom, operationImageRect.right, operationImageRect.bottom, operationImageRect.left, operationImageRect.top, operationImageRect.right, operationImageRect.top};
        } else if (orientation == 90) {
            result = new float[]{
                operationImageRect.right, operationImageRect.bottom,
                operationImageRect.right, operationImageRect.top,
                operationImageRect.left, operationImageRect.bottom,
                operationImageRect.left, operationImageRect.top
            };
        } else if (orientation == 180) {
            result = new float[]{operationImageRect.right, operationImageRect.top, operationImageRect.left, operationImageRect.top, operationImageRect.right, operationImageRect.bottom, operationImageRect.left, operationImageRect.bottom};
        } else if (orientation == 270) {
            result = new float[]{operationImageRect.left, operationImageRect.top, operationImageRect.left, operationImageRect.bottom, operationImageRect.right, operationImageRect.top, operationImageRect.right, operationImageRect.bottom};
        }


        return result;
    }

    public static float[] getRectCoordinate(RectF rectF) {
        if (rectF == null) {
            // The default spans the whole clip space from -1 to 1, with top 1 above bottom -1.
            rectF = new RectF(-1, 1, 1, -1);
        }
        // The order is left-bottom, right-bottom, right-top, left-top: it goes round the
        // rectangle, unlike the texture tables.
        return new float[]{rectF.left, rectF.bottom, rectF.right, rectF.bottom, rectF.right, rectF.top, rectF.left, rectF.top};
    }
    public static float[] getRotation(final Rotation rotation,
                                      final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedTex;
        switch (rotation) {
            case ROTATION_90:
                rotatedTex = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotatedTex = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotatedTex = TEXTURE_ROTATED_270;
                break;
            default:
                // ROTATION_0 and any other value fall back to no rotation; a null rotation throws
                // in the switch.
                rotatedTex = TEXTURE_NO_ROTATION;
                break;
        }
        // Without a flip, the shared public table itself is returned, so a caller that writes into
        // the result changes it for every later call.
        if (flipHorizontal) {
            // Mirrors the x values: ROTATION_90 {1,1, 1,0, 0,1, 0,0} becomes {0,1, 0,0, 1,1, 1,0}.
            rotatedTex = new float[]{
                flip(rotatedTex[0]), rotatedTex[1],
                flip(rotatedTex[2]), rotatedTex[3],
                flip(rotatedTex[4]), rotatedTex[5],
                flip(rotatedTex[6]), rotatedTex[7],
            };
        }
        // Runs after the horizontal flip, so both flags together mirror both x and y of the chosen
        // table.
        if (flipVertical) {
            rotatedTex = new float[]{
                rotatedTex[0], flip(rotatedTex[1]),
                rotatedTex[2], flip(rotatedTex[3]),
                rotatedTex[4], flip(rotatedTex[5]),
                rotatedTex[6], flip(rotatedTex[7]),
            };
        }
        return rotatedTex;
    }
}
