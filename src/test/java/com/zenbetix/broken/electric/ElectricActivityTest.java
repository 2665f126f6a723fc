/*
 * Checks the ElectricView shown by ElectricActivity by drawing it onto LineRecorder. LineRecorder
 * is a Canvas that counts drawLine calls and collects the stroke widths used. Nothing is drawn
 * before a touch. While a finger is down, a frame draws lines with widths 1, 7, 3 and 10, and
 * after it lifts nothing is drawn again. Back must finish the activity and start
 * BrokenMainActivity.
 */
package com.zenbetix.broken.electric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbetix.broken.BrokenMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ElectricActivityTest {
    /** Records the stroke width of each line drawn; each of LightningPainter's paints has its own. */
    private static class LineRecorder extends Canvas {
        /**
         * A Set, so many lines drawn with one paint add its width only once.
         */
        final Set<Float> widths = new HashSet<>();
        /**
         * The number of lines drawn, used to show that nothing is drawn before a touch or after
         * the lift.
         */
        int lines;

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            widths.add(paint.getStrokeWidth());
            lines++;
        }
    }

    @Test
    public void touchDrawsBoltsUntilTheFingerLiftsAndBackReturnsToTheMenu() {
        ActivityController<ElectricActivity> controller = Robolectric.buildActivity(ElectricActivity.class).setup();
        ElectricActivity activity = controller.get();
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof ElectricView);
        // Gives the view a 480x800 size before it is drawn.
        view.layout(0, 0, 480, 800);

        LineRecorder idle = new LineRecorder();
        view.draw(idle);
        // No lines before any touch, so there is no bolt at rest.
        assertEquals(0, idle.lines);

        long now = SystemClock.uptimeMillis();
        // Only DOWN is sent, so the finger stays down while this frame is drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        LineRecorder touched = new LineRecorder();
        view.draw(touched);
        // drawBolt's core, blue glow and white glow, drawColoredBolt's magenta stroke.
        assertTrue(touched.widths.toString(), touched.widths.contains(1f));
        assertTrue(touched.widths.toString(), touched.widths.contains(7f));
        assertTrue(touched.widths.toString(), touched.widths.contains(3f));
        assertTrue(touched.widths.toString(), touched.widths.contains(10f));

        // UP at the same point, 10 ms later, ends the touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 200, 300, 0));
        LineRecorder lifted = new LineRecorder();
        view.draw(lifted);
        // After the lift the frame draws no lines.
        assertEquals(0, lifted.lines);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(BrokenMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
