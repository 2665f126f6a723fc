/*
 * Robolectric tests for the wallpaper preview screens: the category carousel, the 3D preview's
 * looping sound and set-wallpaper flow, and touches reaching the preview's renderer. Each test
 * launches its activity from the intent that the activity's own static start helper sends, so the
 * extras are exactly those the app builds. setUp registers the thunder2 resource with
 * ShadowMediaPlayer and records every player created. After the clicks, assertions read the shared
 * WallpaperLiveHelper singleton and the next started intent.
 */
package com.zenbetix.libwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.component.common.base.BaseApplication;
import com.zenbetix.libwallpaper.ui.Preview3DActivity;
import com.zenbetix.libwallpaper.ui.PreviewListActivity;
import com.zenbetix.libwallpaper.wallpaper.LiveWallRenderer;
import com.zenbetix.libwallpaper.wallpaper.Wallpaper3DLiveService;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivitiesTest {
    private Application app;
    /**
     * Every MediaPlayer built during a test, in creation order. The lightning test expects exactly
     * one and the seabed test none.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.application = app;
        // ShadowMediaPlayer can only play a data source it has MediaInfo for. This one gets a 1000
        // ms duration and no preparation delay, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.thunder2),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener fires for each new MediaPlayer, which lets tests reach players the activity
        // creates internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Starts from an activity, as the home screen does, and returns the intent it started. */
    private static Intent started(java.util.function.Consumer<Activity> start) {
        // A plain host activity stands in for the caller, and getNextStartedActivity hands back
        // the intent that the start helper sent from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theCarouselShowsTheCategoryAndATapOpensThatWallpaper() {
        Intent started = started(host -> PreviewListActivity.start(host, 2));
        PreviewListActivity list = Robolectric.buildActivity(PreviewListActivity.class, started).setup().get();

        assertEquals("烟花", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = list.findViewById(R.id.view_pager);
        // Category 2 is expected to hold 12 wallpapers.
        assertEquals(12, pager.getAdapter().getCount());
        // The pager only has child views for the pages it has created, in no fixed order. So the
        // page is found by the drawable resource its image came from, not by index. If fw3_preview
        // is not among them, third stays null and the click below throws.
        View third = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.drawable.fw3_preview) {
                third = page;
            }
        }
        third.performClick();

        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(Preview3DActivity.class.getName(), preview.getComponent().getClassName());
        // The expected file name for the third fireworks page, under the extra key spelled as the
        // preview activity reads it.
        assertEquals("FireworksWP20160527c", preview.getStringExtra("assertFileName"));
    }

    @Test
    public void lightningLoopsThunderAndSetStoresTheSoundChoiceAndOpensTheChooser() {
        ActivityController<Preview3DActivity> controller = Robolectric.buildActivity(Preview3DActivity.class,
                started(host -> Preview3DActivity.start(host, 1, "LightningWP20160630b")));
        Preview3DActivity preview = controller.setup().get();
        // Setup of a category 1 (lightning) preview is expected to create exactly one player,
        // already looping and playing.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isLooping());
        assertTrue(players.get(0).isPlaying());
        controller.pause();
        assertFalse(players.get(0).isPlaying());
        // Resumed again so the clicks below happen on a resumed activity.
        controller.resume();

        preview.findViewById(R.id.ll_set_wallpaper).performClick();
        // For lightning, the set button asks first: a dialog whose OK button accepts the sound.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.btn_comm_dialog_ok).performClick();

        // The helper is a singleton, so the choice the activity stored is read here.
        WallpaperLiveHelper helper = WallpaperLiveHelper.get();
        assertEquals("LightningWP20160630b", helper.wallpaperName);
        assertEquals(R.raw.thunder2, helper.soundId);
        assertTrue(helper.isVolume);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // The app opens the system's live-wallpaper picker with Wallpaper3DLiveService preselected
        // as the component extra.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, Wallpaper3DLiveService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void otherCategoriesAreSetSilentWithoutAsking() {
        Preview3DActivity preview = Robolectric.buildActivity(Preview3DActivity.class,
                started(host -> Preview3DActivity.start(host, 4, "SeabedWP20160523k"))).setup().get();
        // A category 4 preview creates no player at all.
        assertTrue(players.isEmpty());

        preview.findViewById(R.id.ll_set_wallpaper).performClick();

        // Null means no dialog was shown during this test, so the set action ran without asking.
        assertNull(ShadowDialog.getLatestDialog());
        WallpaperLiveHelper helper = WallpaperLiveHelper.get();
        assertEquals("SeabedWP20160523k", helper.wallpaperName);
        // Without sound the helper stores -1 as the sound id and turns volume off.
        assertEquals(-1, helper.soundId);
        assertFalse(helper.isVolume);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(preview).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = {GlCalls.class, GlCalls.Uploads.class})
    public void aFingerDraggedOverThePreviewReachesItsTouchEffect() throws InterruptedException {
        Preview3DActivity preview = Robolectric.buildActivity(Preview3DActivity.class,
                started(host -> Preview3DActivity.start(host, 4, "SeabedWP20160523k"))).setup().get();
        // The renderer is read from the GL view's private field and driven by hand. Surface
        // creation takes null GL arguments, then a 320 by 470 surface, then single frames.
        LiveWallRenderer renderer = ReflectionHelpers.getField(preview.findViewById(R.id.gl_surface_view), "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 470);
        View window = preview.getWindow().getDecorView();

        // The effect takes touches at most every 0.05 s of its own clock.
        Thread.sleep(100);
        // The press is at the surface's centre (160, 235), and the move comes 100 ms later and 65
        // px lower.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 235, 0));
        Thread.sleep(100);
        window.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 160, 300, 0));
        // Clearing the recorded draws leaves only this frame's. Index 2 is the frame's third draw,
        // the touch effect after the background and the particles, and index 3 of an entry is its
        // count.
        GlCalls.draws.clear();
        renderer.onDrawFrame(null);

        // touch.json sends 6 particles from each, the press and the move.
        assertEquals(12, GlCalls.draws.get(2)[3]);
    }
}
