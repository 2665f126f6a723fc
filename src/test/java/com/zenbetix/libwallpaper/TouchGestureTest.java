package com.zenbetix.libwallpaper;

import static org.junit.Assert.assertArrayEquals;

import android.opengl.Matrix;
import android.view.MotionEvent;

import com.component.common.base.BaseApplication;
import com.zenbetix.libwallpaper.programs.MoveParticleProgram;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The touch effect's gestures, as its onDown, onMove, onScale and onRotate take them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlCalls.class)
public class TouchGestureTest {
    private MoveParticleProgram effect;
    /** The screen's centre, where the effect's rectangle starts. */
    private float cx, cy;

    @Before
    public void setUp() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
        effect = new MoveParticleProgram(RuntimeEnvironment.getApplication());
        // A square box, so the projection leaves GL x and y as they are.
        effect.initMatrix(1f);
        cx = DensityUtil.getScreenWidth() / 2f;
        cy = DensityUtil.getScreenHeight() / 2f;
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static MotionEvent twoFingers(float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Where the effect's matrix puts a point given about the centre of its rectangle. */
    private float[] placed(float x, float y) {
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, effect.getFinalMatrix(), 0, new float[]{x, y, 0, 1}, 0);
        return new float[]{out[0], out[1]};
    }

    /**
     * A drag, a pinch about where the image has moved to and a second drag: the image moves by
     * each drag, grows by the pinch alone and never turns.
     */
    @Test
    public void dragsMoveTheImageAndAPinchScalesItAboutItsNewCentre() {
        // 40 px to the right, from above and left of the centre.
        effect.onDown(touch(MotionEvent.ACTION_DOWN, cx - 30, cy - 30));
        effect.onMove(touch(MotionEvent.ACTION_MOVE, cx + 10, cy - 30));
        // From 40 px right of the moved centre out to 80 px: twice the size.
        effect.onDown(touch(MotionEvent.ACTION_DOWN, cx + 80, cy));
        effect.onScale(touch(MotionEvent.ACTION_MOVE, cx + 120, cy));
        // 40 px down.
        effect.onDown(touch(MotionEvent.ACTION_DOWN, cx + 20, cy + 50));
        effect.onMove(touch(MotionEvent.ACTION_MOVE, cx + 20, cy + 90));

        float dx = CoordinateConvert.toGLWidth(40), dy = -CoordinateConvert.toGLHeight(40);
        assertArrayEquals(new float[]{dx, dy}, placed(0, 0), 1e-4f);
        assertArrayEquals(new float[]{dx + 0.2f, dy}, placed(0.1f, 0), 1e-4f);
    }

    /**
     * Two fingers, the second on the centre: the first going from level with it on the right to
     * above it turns the image a quarter.
     */
    @Test
    public void twoFingersTurnTheImageByTheAngleBetweenThem() {
        effect.onDown(touch(MotionEvent.ACTION_DOWN, cx + 40, cy));
        effect.onRotate(twoFingers(cx + 40, cy, cx, cy));
        effect.onRotate(twoFingers(cx, cy - 40, cx, cy));

        assertArrayEquals(new float[]{0, 0.1f}, placed(0.1f, 0), 1e-4f);
    }
}
