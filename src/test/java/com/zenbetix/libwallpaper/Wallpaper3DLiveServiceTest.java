/*
 * Tests the live-wallpaper engine created by Wallpaper3DLiveService: what its renderer draws on
 * the first frame and how its sound follows visibility. The first test sets the wallpaper, sound
 * and volume on WallpaperLiveHelper before creating the engine. The second sets the wallpaper
 * through the preview's set button, then clears the helper's name. Frames are drawn through
 * GlCalls.drawFirstFrame on the engine's private renderer field, and draws are checked by count.
 */
package com.zenbetix.libwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import com.component.common.base.BaseApplication;
import com.zenbetix.libwallpaper.ui.Preview3DActivity;
import com.zenbetix.libwallpaper.wallpaper.Wallpaper3DLiveService;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlCalls.class)
public class Wallpaper3DLiveServiceTest {

    @Test
    public void theEngineDrawsTheChosenWallpaperAndPlaysItsSoundWhileVisible() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.application = app;
        // A sound of the helper's choice, not the lightning previews' thunder2.
        DataSource thunder = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.thunder);
        // Registered with ShadowMediaPlayer so that a player given this source can play.
        ShadowMediaPlayer.addMediaInfo(thunder, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The helper is configured before the engine exists, because the engine reads it while
        // being created.
        WallpaperLiveHelper helper = WallpaperLiveHelper.get();
        helper.setWallpaperName("FireworksWP20160527b");
        helper.setSoundId(R.raw.thunder);
        helper.isVolume = true;

        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper3DLiveService.class).onCreateEngine();
        // Robolectric does not attach the engine to a surface, so onCreate is called here with the
        // engine's own holder.
        engine.onCreate(engine.getSurfaceHolder());
        // The system sends touches, for the touch effect, only to a wallpaper window without this flag.
        int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        GlCalls.drawFirstFrame(ReflectionHelpers.getField(engine, "renderer"));
        // The fireworks wallpaper is expected to make three draws on its first frame.
        assertEquals(3, GlCalls.draws.size());
        // particles_fireworks.json bursts 40 sparks at once.
        assertEquals(40, GlCalls.draws.get(1)[3]);

        // The first player the engine created must use the sound set on the helper.
        MediaPlayer player = players.get(0);
        assertEquals(thunder, shadowOf(player).getDataSource());
        // Creating the engine prepares the sound but leaves it silent until the wallpaper is
        // shown.
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // With isVolume true, the sound plays at full left volume.
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
    }

    /** As after a reboot: the process, and the helper's wallpaper with it, are gone. */
    @Test
    public void anEngineStartedWithoutThePreviewDrawsTheWallpaperLastSet() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Preview3DActivity.start(host, 4, "SeabedWP20160523k");
        Robolectric.buildActivity(Preview3DActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()
                .findViewById(R.id.ll_set_wallpaper).performClick();
        // Clearing the helper's name leaves the engine to find the last set wallpaper some other
        // way.
        WallpaperLiveHelper.get().wallpaperName = null;

        WallpaperService.Engine engine = Robolectric.setupService(Wallpaper3DLiveService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        GlCalls.drawFirstFrame(ReflectionHelpers.getField(engine, "renderer"));

        // The seabed's background, particles and touch effect.
        assertEquals(3, GlCalls.draws.size());
    }
}
