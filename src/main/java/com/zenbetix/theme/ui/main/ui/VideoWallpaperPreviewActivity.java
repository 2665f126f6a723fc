/*
 * Previews one video wallpaper and lets the user download it or set it as the live wallpaper. The
 * WallpaperBean arrives in the "themeBean" intent extra; its URL plays in a GSY player with
 * caching, under a full-screen thumbnail, and the player follows the activity's pause, resume and
 * destroy. Downloading and applying both go through the ViewModel. Whenever the model's bean
 * LiveData emits, setVideoWallpaper applies it, but only after a sound choice has set
 * shouldApplyWallpaper, so emissions caused by a plain download are ignored.
 */
package com.zenbetix.theme.ui.main.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenbetix.theme.binding.ActivityVideoWallpaperPreviewBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.bean.WallpaperBean;
import com.zenbetix.theme.ui.main.viewmodel.VideoThemePreviewViewModel;
import com.zenbetix.theme.ui.navigation.VideoWallpaperHelper;
import com.zenbetix.theme.image.ImageLoader;
import com.zenbetix.theme.view.dialog.SoundChoiceDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class VideoWallpaperPreviewActivity extends BaseAppActivity<ActivityVideoWallpaperPreviewBinding, VideoThemePreviewViewModel> {

    /*====== Model ======*/
    private WallpaperBean wallpaperBean;
    /*====== Status ======*/
    private boolean shouldApplyWallpaper;

    @Override
    public ActivityVideoWallpaperPreviewBinding createViewBinding() {
        return ActivityVideoWallpaperPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player after the activity is torn down, so no playback outlives the
        // screen.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void initData() {
        // The key must match the one Starter.start writes.
        this.wallpaperBean = getIntent().getParcelableExtra("themeBean");
        StandardGSYVideoPlayer standardGSYVideoPlayer = getBind().gsyVideoPlayer;
        ImageView fullscreenButton = standardGSYVideoPlayer.getFullscreenButton();
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }

        ImageView backButton = standardGSYVideoPlayer.getBackButton();
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        // The thumbnail view is sized to the full screen width and height; these values replace
        // the MATCH_PARENT passed to the constructor.
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        descLayoutParams.width = ScreenUtils.getScreenWidth();
        descLayoutParams.height = ScreenUtils.getScreenHeight();
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(descLayoutParams);
        // Caching while playing lets the stream be written to a cache as it plays; a null URL is
        // passed on when there is no bean.
        new GSYVideoOptionBuilder()
                .setUrl(wallpaperBean != null ? wallpaperBean.getUrl() : null)
                .setCacheWithPlay(true)
                .build(standardGSYVideoPlayer);
        ImageLoader.INSTANCE.loadAdImage(imageView,wallpaperBean != null ? wallpaperBean.getPicUrl() : null, false, true);
        standardGSYVideoPlayer.setThumbImageView(imageView);
        standardGSYVideoPlayer.startPlayLogic();

        // The model comes from this activity's ViewModelProvider and is then given the bean, so
        // later download and set calls work on it.
        setModel(new ViewModelProvider(this).get(VideoThemePreviewViewModel.class));
        getModel().setData(wallpaperBean);
        getModel().getBean().observe(this, bean -> setVideoWallpaper(bean));
    }

    private final void setVideoWallpaper(WallpaperBean bean) {
        if (bean == null) {
            return;
        }
        // Both conditions are needed: the flag shows the user asked to apply, and only video-type
        // beans are set through VideoWallpaperHelper, using their local file path.
        if (shouldApplyWallpaper && bean.isVideoThemeType()) {
            String localFilePath = bean.getLocalFilePath();
            VideoWallpaperHelper.instance.setVideoWallpaper(this, Uri.parse(localFilePath));
        }
    }

    private final void applyWallpaperWithSound(boolean enableSound) {
        // The flag is set before setWallpaper so that the bean emission it causes passes the check
        // in setVideoWallpaper; the sound preference is stored first so it applies to that
        // wallpaper.
        shouldApplyWallpaper = true;
        VideoWallpaperHelper.instance.setSoundOn(this, enableSound);
        getModel().setWallpaper();
    }

    private final void showSoundDialog() {
        SoundChoiceDialog dialog = SoundChoiceDialog.companion.create(this);
        dialog.setDescription("视频壁纸桌面声音设置");
        //设置是否静音
        dialog.setCancelButtonText("无声模式");
        dialog.setOkButtonText("有声模式");
        // Cancel applies the wallpaper with sound off and OK applies it with sound on; both paths
        // go through applyWallpaperWithSound.
        dialog.setOnCancel(() -> applyWallpaperWithSound(false));
        dialog.setOnOk(() -> applyWallpaperWithSound(true));
        dialog.show();
    }

    @Override
    public void initViewListener() {
        initBack();

        getBind().firstPanel.setOnClickListener(v -> {
            // Clearing the flag keeps a bean emitted by the download from also setting the
            // wallpaper.
            shouldApplyWallpaper = false;
            getModel().downLoad();
        });
        getBind().secondPanel.setOnClickListener(v -> {
            getModel().checkCacheFile(file -> {
                // A null file means nothing is cached yet; a toast tells the user and the dialog
                // is not shown.
                if (file == null) {
                    ToastUtils.showShort("请先下载壁纸后，再设置壁纸");
                    return;
                }
                String path = file.getPath();
                // The cached path is handed to the model before the sound dialog, so setWallpaper
                // can use it afterwards.
                getModel().setFilePath(path);
                showSoundDialog();
            });
        });
    }

    @Override
    public Class<VideoThemePreviewViewModel> getViewModelClass() {
        return VideoThemePreviewViewModel.class;
    }

    /**
     * Static Inner Class
     */

    public static final class Starter {
        private Starter() {
        }

        /**
         * Puts the bean under "themeBean", the key initData reads.
         */
        public final void start(@NonNull Context context, WallpaperBean wallpaperBean) {
            context.startActivity(new Intent(context, VideoWallpaperPreviewActivity.class)
                    .putExtra("themeBean", wallpaperBean));
        }
    }

    public static final Starter Companion = new Starter();
}
