/*
 * Tests VideoWallpaperPreviewActivity, opened before each test with a WallpaperBean pointing at
 * the stub server's thumbnail and clip. download taps the first panel and waits until the bean in
 * the activity's model has a file path; set taps the second panel, waits for SoundChoiceDialog and
 * taps one of its buttons. The first test checks that setting before a download only shows a
 * toast, and that after a download each sound choice opens the live wallpaper chooser for
 * VideoWallpaperService, saves the downloaded file in VideoWallpaperHelper and records the choice.
 * The second test first makes the service the current wallpaper, so setting sends a broadcast
 * instead of opening the chooser.
 */
package com.zenbetix.theme.ui.main;

import static com.zenbetix.theme.ApiStubSetup.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zenbetix.theme.R;
import com.zenbetix.theme.services.VideoWallpaperService;
import com.zenbetix.theme.ui.main.bean.WallpaperBean;
import com.zenbetix.theme.ui.main.ui.VideoWallpaperPreviewActivity;
import com.zenbetix.theme.ui.navigation.VideoWallpaperHelper;
import com.zenbetix.theme.view.dialog.SoundChoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperPreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VideoWallpaperPreviewActivity preview;

    @Before
    public void openThePreviewAsTheListDoes() {
        // A new Glide, with its disk cache in this test's cache folder.
        Glide.tearDown();
        // Every data source reports a 1000 ms clip with no preparation delay, so the preview's
        // player can prepare the remote URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String base = System.getProperty("theme.api.base");
        WallpaperBean bean = new WallpaperBean(1, base + "media/thumb1.png", base + "media/clip1.mp4");
        preview = Robolectric.buildActivity(VideoWallpaperPreviewActivity.class,
                new Intent(app, VideoWallpaperPreviewActivity.class).putExtra("themeBean", bean)).setup().get();
    }

    /** utilcodex's ToastUtils puts its text in a view of its own. */
    private static String lastToastText() {
        // Yields null at whichever step is missing, so the polling wait in the test keeps trying
        // until the toast text appears.
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private void download() {
        preview.getBind().firstPanel.performClick();
        // Waits until the model's bean records a file path, which the download sets.
        idleUntil(() -> preview.getModel().getBean().getValue().getFilePath() != null);
    }

    /** Taps "set" and answers the sound question with the given button. */
    private void set(int button) {
        // Clearing the dialog record first keeps an earlier dialog from satisfying the wait.
        ShadowDialog.reset();
        preview.getBind().secondPanel.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SoundChoiceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // The dialog must close once a choice is made.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadThenSetWithEachSoundChoiceOpensTheChooserWithTheFile() throws Exception {
        // The player is the first child of gsyVideoPlayer, and it streams straight from the server
        // URL.
        VideoView player = (VideoView) preview.getBind().gsyVideoPlayer.getChildAt(0);
        assertEquals(System.getProperty("theme.api.base") + "media/clip1.mp4", shadowOf(player).getVideoURIString());
        preview.getBind().secondPanel.performClick();
        idleUntil(() -> "请先下载壁纸后，再设置壁纸".equals(lastToastText()));
        // Without a download, no sound dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        download();
        set(R.id.ci);
        // R.id.ci gives the sound-on choice, as the isSoundOn check below shows, and R.id.ch gives
        // the silent one.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The helper's video URI holds a plain file path, and that file's bytes must equal the
        // stub server's clip.
        File file = new File(VideoWallpaperHelper.instance.getVideoUri().toString());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/clip1.mp4").toPath()), Files.readAllBytes(file.toPath()));
        // isSoundOn holds the "sound on" choice: the engine plays at volume 1 when it is true.
        assertTrue(VideoWallpaperHelper.instance.isSoundOn());

        set(R.id.ch);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(preview).getNextStartedActivity().getAction());
        assertFalse(VideoWallpaperHelper.instance.isSoundOn());
    }

    @Test
    public void whenItIsAlreadyTheWallpaperSetTellsTheServiceToReload() throws Exception {
        // The shadow needs this permission before setWallpaperComponent is allowed.
        shadowOf(app).grantPermissions(android.Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, VideoWallpaperService.class));
        download();
        set(R.id.ci);
        // No chooser opens when the service is already the wallpaper.
        assertNull(shadowOf(preview).getNextStartedActivity());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(VideoWallpaperService.ACTION, last.getAction());
        // A default of -1 makes a missing extra fail the comparison.
        assertEquals(VideoWallpaperService.ACTION_SET_VIDEO, last.getIntExtra(VideoWallpaperService.BROADCAST_SET_VIDEO_PARAM, -1));
    }
}
