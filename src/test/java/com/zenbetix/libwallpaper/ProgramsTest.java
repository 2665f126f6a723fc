/*
 * Robolectric tests of individual GL programs, with GlCalls shadows recording each draw as
 * {program, texture, mode, count} and the last blend factors instead of rendering. Each test
 * builds programs directly with the application context, feeds them particles, touches or data,
 * and checks what the recorded draws or return values show. setUp assigns the static
 * BaseApplication.application before any program is constructed in a test.
 */
package com.zenbetix.libwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.component.common.base.BaseApplication;
import com.zenbetix.libwallpaper.beans.MoveControlAttr;
import com.zenbetix.libwallpaper.beans.MoveControlData;
import com.zenbetix.libwallpaper.beans.MoveControlDataArray;
import com.zenbetix.libwallpaper.beans.ParticlesData;
import com.zenbetix.libwallpaper.programs.AllScreenParticleProgram;
import com.zenbetix.libwallpaper.programs.AllScreenParticleProgramNew;
import com.zenbetix.libwallpaper.programs.AlphaChangeForTouchProgram;
import com.zenbetix.libwallpaper.programs.AlphaChangeProgram;
import com.zenbetix.libwallpaper.programs.DrawRectProgram;
import com.zenbetix.libwallpaper.programs.MoveControlProgram;
import com.zenbetix.libwallpaper.programs.MoveParticleProgram;
import com.zenbetix.libwallpaper.programs.ParticleAlphaProgram;
import com.zenbetix.libwallpaper.programs.ParticleRotateProgram;
import com.zenbetix.libwallpaper.programs.ParticleShaderProgram;
import com.zenbetix.libwallpaper.programs.ProgramManager;
import com.zenbetix.libwallpaper.programs.TouchProgramsControl;
import com.zenbetix.libwallpaper.utils.DensityUtil;
import com.zenbetix.libwallpaper.utils.Geometry;
import com.zenbetix.libwallpaper.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlCalls.class, GlCalls.Uploads.class})
public class ProgramsTest {
    private Context context;

    @Before
    public void setUp() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
        context = RuntimeEnvironment.getApplication();
    }

    private static ParticlesData particles(int count) {
        // Only the count varies. Every other argument is fixed, so draws in these tests differ
        // only in how many particles they carry.
        return new ParticlesData(new Geometry.Point(0f, 0f, 0f), Color.WHITE, new float[]{0f, 0.2f, 0f, 0f}, 0f, 1f, 0f, count, 20f);
    }

    private static MotionEvent down(float x, float y) {
        // Stamped with the current uptime, so the event times match the clock the programs run on.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** {program, texture, mode, count} of the last draw. */
    private static int[] lastDraw() {
        // Throws IndexOutOfBoundsException if nothing has been drawn yet, since index -1 is then
        // asked for.
        return GlCalls.draws.get(GlCalls.draws.size() - 1);
    }

    /** Ten particles, then a smaller buffer of five: the next particle starts the new buffer. */
    private static void assertShrinkingStartsAfresh(Consumer<ParticlesData> add, IntConsumer setMax, Runnable draw) {
        // Traced: 10 particles fill the old buffer, the maximum drops to 5, and one more particle
        // is added. A program that kept or truncated the old ones would draw 5 or 6. Starting
        // afresh draws 1.
        add.accept(particles(10));
        setMax.accept(5);
        add.accept(particles(1));
        draw.run();
        assertEquals(1, lastDraw()[3]);
    }

    @Test
    public void aSmallerMaximumStartsTheParticlesAfresh() {
        // The same shrink check runs for each of the five particle programs through method
        // references to their add, set-max and draw methods.
        AllScreenParticleProgram allScreen = new AllScreenParticleProgram(context);
        assertShrinkingStartsAfresh(allScreen::addParticles, allScreen::setMaxParticleCount, allScreen::draw);
        AllScreenParticleProgramNew allScreenNew = new AllScreenParticleProgramNew(context);
        assertShrinkingStartsAfresh(allScreenNew::addParticles, allScreenNew::setMaxParticleCount, allScreenNew::draw);
        MoveParticleProgram move = new MoveParticleProgram(context);
        assertShrinkingStartsAfresh(move::addParticles, move::setMaxParticleCount, move::draw);
        ParticleAlphaProgram alpha = new ParticleAlphaProgram(context);
        assertShrinkingStartsAfresh(alpha::addParticles, alpha::setMaxParticleCount, alpha::draw);
        ParticleShaderProgram shader = new ParticleShaderProgram(context);
        assertShrinkingStartsAfresh(shader::addParticles, shader::setMaxParticleCount, shader::draw);
    }

    /** The fades cross-fade over what is drawn below them instead of adding to it. */
    @Test
    public void alphaFadesBlendOverTheBackground() {
        // Standard "over" blending: source weighted by its alpha, destination by one minus it.
        int[] over = {GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA};
        new AlphaChangeProgram(context).drawFrame();
        assertArrayEquals(over, GlCalls.blend);
        // The recorded factors are reset between programs. A program that never sets blending then
        // leaves zeros and fails the comparison.
        GlCalls.blend = new int[2];
        new AlphaChangeForTouchProgram(context).drawFrame();
        assertArrayEquals(over, GlCalls.blend);
        GlCalls.blend = new int[2];
        new ParticleAlphaProgram(context).drawFrame();
        assertArrayEquals(over, GlCalls.blend);
    }

    @Test
    public void aRotatingParticleDrawsTheTextureItWasGiven() {
        ParticleRotateProgram program = new ParticleRotateProgram(context);
        program.setTextureId(7);
        program.drawFrame();
        // Index 1 of the recorded draw is the bound texture, so the id set above must reach the
        // draw call.
        assertEquals(7, lastDraw()[1]);
    }

    /** checkRect tests the outline as drawn: first the square around the centre, then a set one. */
    @Test
    public void aRectTellsWhetherATouchIsInsideIt() {
        DrawRectProgram program = new DrawRectProgram(context);
        // Before any update, the rectangle is expected to surround the screen centre and to
        // exclude the top-left corner.
        assertTrue(program.checkRect(down(DensityUtil.getScreenWidth() / 2f, DensityUtil.getScreenHeight() / 2f)));
        assertFalse(program.checkRect(down(0, 0)));

        // After moving the outline to (0, 0, 100, 100), a touch at (50, 50) hits it and the centre
        // no longer does.
        program.updateVertex(new RectF(0, 0, 100, 100));
        assertTrue(program.checkRect(down(50, 50)));
        assertFalse(program.checkRect(down(DensityUtil.getScreenWidth() / 2f, DensityUtil.getScreenHeight() / 2f)));
    }

    @Test
    public void moveControlKeepsAtMostItsMaximumSize() {
        // Minimal attributes: no textures, a 10 by 10 size and both move values set to 10.
        MoveControlAttr attr = GsonUtils.fromJson("{\"moveControlData\":{\"texture\":[],\"width\":10,\"height\":10,"
                + "\"moveHorizontalA\":10,\"moveVerticalA\":10}}", MoveControlAttr.class);
        MoveControlDataArray array = new MoveControlDataArray(context);
        array.setData("", attr, false);
        MoveControlProgram program = new MoveControlProgram(context);
        ArrayList<MoveControlData> drawn = new ArrayList<>();
        // The program appends to the list it is given, so its size shows how many items the
        // program keeps.
        program.setDrawList(drawn);
        program.setDataArray(array);
        program.setMaxSize(2);
        // Five calls, at 2, 4, 6, 8 and 10 s. With a maximum of 2, only two may remain.
        for (int second = 2; second <= 10; second += 2) {
            program.putDrawData(second);
        }
        assertEquals(2, drawn.size());
    }

    /** After clearProgram, touches go to the touch effect added next, not the cleared one. */
    @Test
    public void aTouchEffectAddedAfterClearingGetsTheTouches() throws InterruptedException {
        TouchProgramsControl control = new TouchProgramsControl();
        String touchEffect = TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE;
        // Both effects come from ProgramManager with the same wallpaper name and touch.json, so
        // they differ only in being added before or after the clear.
        control.addAloneProgram(touchEffect, ProgramManager.getProgram(context, 100, "SeabedWP20160523a", "lw_programs/touch.json", false));
        control.onTouch(down(100, 100));
        control.clearProgram();
        control.addAloneProgram(touchEffect, ProgramManager.getProgram(context, 100, "SeabedWP20160523a", "lw_programs/touch.json", false));
        // The effect takes touches at most every 0.05 s of its own clock.
        Thread.sleep(100);
        control.onTouch(down(100, 100));
        // One touch reaching the new effect gives a draw of 6. A touch left with the cleared
        // effect would leave the new one drawing none.
        control.drawFrame();

        // touch.json sends 6 particles from the touch point.
        assertEquals(6, lastDraw()[3]);
    }
}
