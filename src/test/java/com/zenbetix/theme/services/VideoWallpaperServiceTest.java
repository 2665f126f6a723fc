/*
 * Follows a video wallpaper from VideoWallpaperHelper's saved settings to VideoWallpaperService's
 * engine. The test copies a clip into the cache folder and saves it and the sound choice through
 * the helper, as the preview screen does, then creates the engine and its surface. It checks that
 * the engine registers one receiver for VideoWallpaperService.ACTION and plays the file looping at
 * full volume. It also checks that hiding pauses playback, that a later silent choice reaches the
 * engine through the receiver, and that destroying the engine unregisters it.
 */
package com.zenbetix.theme.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.zenbetix.theme.ui.navigation.VideoWallpaperHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts only receivers whose filter has the engine's action, so receivers registered for
     * anything else do not change the count.
     */
    private int engineReceivers() {
        int count = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.getIntentFilter().hasAction(VideoWallpaperService.ACTION) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theEnginePlaysTheSetFileLoopingAtTheChosenVolumeAndPausesWhileHidden() throws Exception {
        // Every data source reports a 1000 ms clip with no preparation delay, so the shadow player
        // can prepare any path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created; the engine's player is taken as the last one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File video = new File(app.getCacheDir(), "clip1.mp4");
        // Copies the stub server's clip into the app's cache folder so the engine has a real file
        // path to open.
        Files.copy(new File("stubs/server/media/clip1.mp4").toPath(), video.toPath());
        // As the preview's "set" with sound does.
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        VideoWallpaperHelper.instance.setSoundOn(preview, true);
        VideoWallpaperHelper.instance.setVideoWallpaper(preview, Uri.parse(video.getPath()));

        WallpaperService.Engine engine = Robolectric.setupService(VideoWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // The receiver exists after onCreate, before any surface.
        assertEquals(1, engineReceivers());
        // Playback follows surface creation, and the looper is idled so that posted work has run
        // before the player is checked.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(video.getPath(), shadowOf(player).getSourceUri().toString());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // A left volume of 1 follows from the sound-on choice saved above.
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());

        // Silent mode, chosen later, reaches the running engine through its receiver.
        VideoWallpaperHelper.instance.setSoundOn(app, false);
        // The idle delivers the helper's broadcast to the engine's receiver; without it the volume
        // would still read 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        engine.onDestroy();
        // After destroy no receiver for the action remains.
        assertEquals(0, engineReceivers());
    }
}
