/*
 * Drives the clock widget editor end to end under Robolectric. It opens the editor through
 * ActivityNavigator from a bare host activity, then picks a dial set, a tray colour, a tray alpha
 * and an image background on the four pager pages. Clicking the title text saves the result. The
 * test then checks the saved JSON bean and the bitmap files it points to. Finally it builds the
 * preview from the intent the save started and checks the dial drawables and the minute-hand
 * angle. The page, clickItem, idle and size helpers come from CreateTimeAppWidgetActivityTest.
 */
package com.zenbetix.theme.ui.time;

import static com.zenbetix.theme.ui.time.CreateTimeAppWidgetActivityTest.clickItem;
import static com.zenbetix.theme.ui.time.CreateTimeAppWidgetActivityTest.idle;
import static com.zenbetix.theme.ui.time.CreateTimeAppWidgetActivityTest.page;
import static com.zenbetix.theme.ui.time.CreateTimeAppWidgetActivityTest.size;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.navigation.ActivityNavigator;
import com.zenbetix.theme.ui.time.bean.AppWidgetClockBean;
import com.zenbetix.theme.ui.time.ui.AppWidgetClockPreviewActivity;
import com.zenbetix.theme.ui.time.ui.AppWidgetDialFragment;
import com.zenbetix.theme.ui.time.ui.ChoiceAppWidgetBgFragment;
import com.zenbetix.theme.ui.time.ui.ChoiceBackgroundAlphaFragment;
import com.zenbetix.theme.ui.time.ui.CreateClockAppWidgetActivity;
import com.zenbetix.theme.util.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.util.AppResources;
import app.util.KvStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CreateClockAppWidgetActivityTest {
    @Before
    public void saveOnThisThread() {
        // Routing the io scheduler to a trampoline runs anything subscribed on Schedulers.io()
        // inline on the test thread, so the save finishes before the store and files are read.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Restores the default schedulers so the trampoline does not carry into other tests in the
        // same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void savesTheDialTrayAlphaAndBackgroundAndThePreviewMovesTheHands() {
        // A bare FragmentActivity serves only as the launcher: navigate records the editor's start
        // intent on its shadow, and that intent builds the editor so its extras match a real
        // launch.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityNavigator.instance.navigate(5, home);
        CreateClockAppWidgetActivity editor = Robolectric.buildActivity(CreateClockAppWidgetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Drains the main looper so the pager's fragments are attached and their lists populated
        // before any item is clicked.
        idle();

        // the third dial set
        clickItem(page(editor, AppWidgetDialFragment.class), 2);
        // tray: black
        editor.getBind().pager.setCurrentItem(1);
        // Each page change is followed by idle so the newly selected pager fragment has a view to
        // search.
        idle();
        // bgPage type 0 is the tray colour page; item 2 there is the colour later checked as
        // black.
        clickItem(bgPage(editor, 0), 2);
        // the tray at half alpha
        editor.getBind().pager.setCurrentItem(2);
        idle();
        ((SeekBar) page(editor, ChoiceBackgroundAlphaFragment.class).findViewById(R.id.of)).setProgress(50);
        // background: an image tile
        editor.getBind().pager.setCurrentItem(3);
        idle();
        clickItem(bgPage(editor, 1), 7);

        // Clicking the title saves; with io trampolined, the JSON and both bitmap files exist once
        // the looper is idle.
        editor.getBind().titleText.performClick();
        idle();
        // The save writes the bean as JSON into this KvStore slot, and it is parsed back with the
        // same JsonUtils instance.
        AppWidgetClockBean saved = JsonUtils.INSTANCE.fromJson(KvStore.getInstance(3).getStringById(12), AppWidgetClockBean.class);
        assertEquals(R.mipmap.dq, saved.getDial());
        assertEquals(R.mipmap.e_, saved.getDialHour());
        assertEquals(R.mipmap.et, saved.getDialMinute());
        assertEquals(R.mipmap.fc, saved.getDialSecond());
        // The view background and the tray are written to separate files.
        assertNotEquals(saved.getViewBgPath(), saved.getDialBgPath());
        // the view background is the tile at its own size; the tray a circle 270dp across, drawn from black at half alpha
        Bitmap tile = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.a5);
        assertEquals(size(tile), size(BitmapFactory.decodeFile(saved.getViewBgPath())));
        int dp270 = SizeUtils.dp2px(270f);
        assertEquals(dp270 + "x" + dp270, size(BitmapFactory.decodeFile(saved.getDialBgPath())));
        assertEquals(Color.BLACK, AppResources.getColorSafe(editor.getModel().getDialBgColor()));
        assertEquals(0.5f, editor.getModel().getDialBgAlpha(), 0.01f);
        // The save both starts the preview and finishes the editor.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(AppWidgetClockPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        // Building the preview from the recorded intent alone checks that the intent carries
        // enough to restore the clock.
        AppWidgetClockPreviewActivity preview = Robolectric.buildActivity(AppWidgetClockPreviewActivity.class, next).setup().get();
        idle();
        // getCreatedFromResId ties each ImageView's drawable to the resource it came from, so the
        // dial and second hand must match what was saved.
        assertEquals(R.mipmap.dq, shadowOf(preview.getBind().iconBack.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.fc, shadowOf(preview.getBind().ivClockDialSecond.getDrawable()).getCreatedFromResId());
        Calendar now = Calendar.getInstance();
        // Fractional minutes: 14 min 30 s gives 14.5, which at 6 degrees a minute puts the minute
        // hand at 87 degrees.
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        float off = preview.getBind().ivClockDialMinute.getRotation() - minutes * 6f;
        // (off + 540) % 360 - 180 folds the difference into [-180, 180), so a rotation of 359
        // against an expected 0 gives 899 % 360 = 179, then -1 degree rather than 359.
        assertEquals(0f, (off + 540f) % 360f - 180f, 1f);
    }

    /**
     * Finds a ChoiceAppWidgetBgFragment by pager position, since two of them are attached at once
     * and their tags end in ':' plus the position. Type 0 selects position 1, the tray page; any
     * other type selects position 3, the background page. Returns null when neither matches.
     */
    private static android.view.View bgPage(FragmentActivity editor, int type) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoiceAppWidgetBgFragment && f.getTag().endsWith(type == 0 ? ":1" : ":3")) {
                return f.getView();
            }
        }
        return null;
    }
}
