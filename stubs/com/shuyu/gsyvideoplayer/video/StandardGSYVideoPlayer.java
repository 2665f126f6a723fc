/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here):
 * plays its URL in the platform's VideoView, with the thumb view over it until the video starts and
 * again once it ends or fails. A tap pauses or resumes; the back button goes back and the
 * fullscreen button hides the system bars.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends RelativeLayout {
    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean playOnResume;
    private int resumePosition;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(backButton, new LayoutParams(size, size));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(v -> setSystemUiVisibility(getSystemUiVisibility()
                ^ (SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION)));
        LayoutParams fullscreenParams = new LayoutParams(size, size);
        fullscreenParams.addRule(ALIGN_PARENT_BOTTOM);
        fullscreenParams.addRule(ALIGN_PARENT_RIGHT);
        addView(fullscreenButton, fullscreenParams);

        videoView.setOnPreparedListener(mp -> thumbContainer.setVisibility(GONE));
        videoView.setOnCompletionListener(mp -> thumbContainer.setVisibility(VISIBLE));
        videoView.setOnErrorListener((mp, what, extra) -> {
            thumbContainer.setVisibility(VISIBLE);
            return true;
        });
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else if (url != null) {
                videoView.start();
            }
        });
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view);
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            return;
        }
        GSYVideoManager.setCurrent(this);
        thumbContainer.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void onVideoPause() {
        playOnResume = videoView.isPlaying();
        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        if (playOnResume) {
            videoView.seekTo(resumePosition);
            videoView.start();
        }
    }

    public void release() {
        playOnResume = false;
        videoView.stopPlayback();
        thumbContainer.setVisibility(VISIBLE);
    }
}
