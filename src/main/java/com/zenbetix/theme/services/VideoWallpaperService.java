/*
 * Plays a video as a live wallpaper. Each engine creates a MediaPlayer when its surface appears
 * and loads the URI, looping and sound settings from VideoWallpaperHelper. It starts playback once
 * asynchronous preparation completes, pauses and resumes with visibility, and releases the player
 * when the surface or engine goes away. Other code changes a running wallpaper by broadcasting
 * ACTION with an int code. The engine's receiver, registered in onCreate and unregistered in
 * onDestroy, turns that code into reloading the video, reapplying volume or looping, or tearing
 * the engine down. A playback error clears the wallpaper through WallpaperHelper.
 */
package com.zenbetix.theme.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.zenbetix.theme.ui.navigation.VideoWallpaperHelper;
import com.zenbetix.theme.ui.startup.WallpaperHelper;

import java.io.IOException;

/**
 * 视频动态壁纸服务
 */
@Keep
public final class VideoWallpaperService extends WallpaperService {

    /**
     * Codes sent in the BROADCAST_SET_VIDEO_PARAM extra; the receiver reads a missing extra as -1
     * and ignores it. The Companion helpers send only ACTION_SET_VIDEO and ACTION_SET_VOICE.
     */
    public static final int ACTION_SET_VIDEO = 257;
    public static final int ACTION_SET_VOICE = 258;
    public static final int ACTION_SET_LOOP = 259;
    public static final int ACTION_RESET_THEME = 261;


    public static final String BROADCAST_SET_VIDEO_PARAM = "mytheme_broadcast_set_video_param";
    /**
     * Action sent by the Companion helpers and matched by each engine's receiver filter.
     */
    public static final String ACTION = "com.example.mytheme.service.video.action";
    public static final Companion Companion = new Companion();
    private static final String TAG = VideoWallpaperService.class.getName();


    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperService.VideoEngine();
    }

    public static final class Companion {

        /**
         * 通知壁纸服务重新加载视频
         */
        public final void notifySetVideo(Context context) {
            // With a null context the intent is built but nothing is sent.
            Intent intent = new Intent(ACTION);
            intent.putExtra(BROADCAST_SET_VIDEO_PARAM, ACTION_SET_VIDEO);
            if (context != null) {
                context.sendBroadcast(intent);
            }
        }

        public final String getTag() {
            return TAG;
        }

        /**
         * 通知壁纸服务更新音量
         */
        public final void notifySetVoice(Context context) {
            Intent intent = new Intent(ACTION);
            intent.putExtra(BROADCAST_SET_VIDEO_PARAM, ACTION_SET_VOICE);
            if (context != null) {
                context.sendBroadcast(intent);
            }
        }

        private Companion() {
        }
    }


    private final class VideoEngine extends WallpaperService.Engine implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {


        private MediaPlayer mediaPlayer;
        private boolean isPrepared;
        /**
         * One receiver per engine, so every engine registered at the time reacts to the same
         * broadcast.
         */
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 接收到广播时的操作
                switch (intent.getIntExtra(BROADCAST_SET_VIDEO_PARAM, -1)) {
                    case ACTION_SET_VIDEO:
                        VideoEngine.this.prepareVideo();
                        break;
                    case ACTION_SET_VOICE:
                        VideoEngine.this.applyVolume();
                        break;
                    case ACTION_SET_LOOP:
                        VideoEngine.this.applyLooping();
                        break;
                    case ACTION_RESET_THEME:
                        // Runs the engine's own teardown: the receiver is unregistered and the
                        // player released while the engine object stays alive.
                        VideoEngine.this.onDestroy();
                        break;
                    default:
                        break;
                }
            }
        };

        private void applyLooping() {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(VideoWallpaperHelper.instance.isLooping());
            }
        }

        /**
         * Reloads the current video into the existing player. Does nothing while no player exists,
         * that is before onSurfaceCreated or after onSurfaceDestroyed. A null or empty URI shows a
         * toast instead.
         */
        private void prepareVideo() {
            VideoWallpaperHelper helper = VideoWallpaperHelper.instance;
            Uri videoUri = helper.getVideoUri();
            if (videoUri != null && !TextUtils.isEmpty(videoUri.toString())) {
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    if (mediaPlayer != null) {
                        // reset returns the player to idle so a new data source can be set.
                        // Clearing isPrepared stops onVisibilityChanged from touching it until
                        // onPrepared runs again.
                        mediaPlayer.reset();
                    }

                    this.isPrepared = false;

                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnPreparedListener(this);
                        }

                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(this);
                        }

                        if (mediaPlayer != null) {
                            mediaPlayer.setOnErrorListener(this);
                        }

                        if (mediaPlayer != null) {
                            mediaPlayer.setLooping(helper.isLooping());
                        }

                        if (mediaPlayer != null) {
                            SurfaceHolder surfaceHolder = this.getSurfaceHolder();
                            // Video frames go straight to the wallpaper's surface.
                            mediaPlayer.setSurface(surfaceHolder.getSurface());
                        }

                        // Volume is set before setDataSource; MediaPlayer accepts setVolume in the
                        // idle state.
                        this.applyVolume();
                        if (mediaPlayer != null) {
                            mediaPlayer.setDataSource(VideoWallpaperService.this.getApplicationContext(), videoUri);
                        }

                        if (mediaPlayer != null) {
                            // prepareAsync returns at once, and playback begins in onPrepared.
                            // Only IOException is caught here.
                            mediaPlayer.prepareAsync();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                Toast.makeText(VideoWallpaperService.this.getApplicationContext(), "视频地址为空", Toast.LENGTH_LONG).show();
            }
        }

        private void applyVolume() {
            if (mediaPlayer != null) {
                // Sound is all or nothing: 1.0 on both channels when on, 0.0 when off.
                float volume = VideoWallpaperHelper.instance.isSoundOn() ? 1.0F : 0.0F;
                mediaPlayer.setVolume(volume, volume);
            }
        }

        /**
         * Nothing to do. With looping on, the player restarts by itself; with it off, playback
         * just ends.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            // The receiver listens from here until onDestroy.
            VideoWallpaperService.this.registerReceiver(receiver, intentFilter);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            try {
                VideoWallpaperService.this.unregisterReceiver(receiver);
            } catch (IllegalArgumentException alreadyUnregistered) {
                // ACTION_RESET_THEME runs onDestroy before the system does.
            }
            // Also releases here, because the receiver can run onDestroy while the surface still
            // exists.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                mediaPlayer.release();
            }
            mediaPlayer = null;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Any error clears the wallpaper. Returning true marks the error handled, so
            // onCompletion is not also called.
            WallpaperHelper.instance.clearWallpaper();

            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Set before start so onVisibilityChanged may pause or resume from now on.
            isPrepared = true;
            mp.start();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // A new player for each surface; onSurfaceDestroyed releases it, so each surface has
            // one player.
            mediaPlayer = new MediaPlayer();
            prepareVideo();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                mediaPlayer.release();
            }
            mediaPlayer = null;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Before preparation finishes, start or pause would hit an invalid player state, so
            // they are skipped. onPrepared starts playback even if the wallpaper is hidden at that
            // moment.
            if (this.isPrepared && mediaPlayer != null) {
                if (visible) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            }
        }
    }

}
