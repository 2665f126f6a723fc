/*
 * Shows one 3D live wallpaper, named by the "assertFileName" extra, in a PreviewGLSurfaceView. For
 * the LIGHTNING type it also loops a thunder sound while the screen is in front. To set the
 * wallpaper, LIGHTNING first asks for sound or silent mode and the other types go straight to
 * silent. The choice is then handed to WallpaperLiveHelper, and the system live-wallpaper picker
 * is opened for Wallpaper3DLiveService. The type arrives through the static mType set by start(),
 * not through the intent.
 */
package com.zenbetix.libwallpaper.ui;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import com.component.common.base.BaseActivity;
import com.component.common.view.CommonDialog;
import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.utils.SharePrefUtil;
import com.zenbetix.libwallpaper.wallpaper.Wallpaper3DLiveService;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveHelper;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveManager;

@Keep
public class Preview3DActivity extends BaseActivity {

    private String wallpaperName;
    /**
     * Static and shared, so it holds the type from the most recent start() call.
     */
    private static int mType;
    private MediaPlayer mediaPlayer;
    private int mSoundId;
    private CommonDialog commDialog;
    private PreviewGLSurfaceView mGLSurfaceView;

    public static void start(Context context, int type, String assertFileName) {
        mType = type;
        Intent intent = new Intent(context, Preview3DActivity.class);
        intent.putExtra("assertFileName", assertFileName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lightning_preview);
        mGLSurfaceView = findViewById(R.id.gl_surface_view);

        wallpaperName = getIntent().getStringExtra("assertFileName");

        mGLSurfaceView.initData(wallpaperName, false);
        // -1 marks "no sound": it keeps the player from being created and is passed to the helper
        // as is.
        mSoundId = (mType == WallpaperLiveManager.LIGHTNING) ? R.raw.thunder2 : -1;
        if (mSoundId > 0) {
            // Playback begins in onResume, which follows onCreate.
            mediaPlayer = MediaPlayer.create(this, R.raw.thunder2);
            mediaPlayer.setLooping(true);
        }


        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.ll_set_wallpaper).setOnClickListener(this::onSetWallpaperClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player frees its native resources, and dismissing the dialog stops it
        // outliving the activity window.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (commDialog != null) {
            commDialog.dismiss();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSetWallpaperClick(View view) {
        // In the dialog, cancel means silent mode and OK means sound mode; both end in
        // setWallpaper.
        if (mType == WallpaperLiveManager.LIGHTNING) {
            commDialog = new CommonDialog(this);
            commDialog.setDescText("3D壁纸桌面声音设置");
            commDialog.centerDesc();
            commDialog.setCancelText("无声模式");
            commDialog.setOkText("有声模式");
            commDialog.setCancelAction(this::setSilentWallpaper);
            commDialog.setOkAction(this::setSoundWallpaper);
            commDialog.show();
        } else {
            setWallpaper(false);
        }
    }

    private void setSilentWallpaper() {
        setWallpaper(false);
    }

    private void setSoundWallpaper() {
        setWallpaper(true);
    }

    /**
     * The helper gets the sound id, volume flag and wallpaper name before the system live-wallpaper
     * picker opens.
     */
    private void setWallpaper(Boolean volume) {
        WallpaperLiveHelper.get().setSoundId(mSoundId);
        WallpaperLiveHelper.get().isVolume = volume;
        WallpaperLiveHelper.get().setWallpaperName(wallpaperName);
        // Kept for the service in a process started without this screen, e.g. after a reboot.
        SharePrefUtil.putString(this, "whichWp", wallpaperName);
        // ACTION_CHANGE_LIVE_WALLPAPER with the component extra opens the system preview for this
        // service, not a chooser.
        Intent intent =
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, Wallpaper3DLiveService.class));
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL render thread and the sound pause and resume together with the activity.
        mGLSurfaceView.onSurfacePause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mGLSurfaceView.onSurfaceResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

}
