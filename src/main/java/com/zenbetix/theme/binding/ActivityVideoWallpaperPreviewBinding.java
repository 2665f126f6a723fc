/*
 * Inflates or wraps a layout whose root is a FrameLayout and resolves a StandardGSYVideoPlayer
 * plus two LinearLayout panels from it. The one-argument inflate delegates to the three-argument
 * one, which inflates, optionally attaches to parent, and hands the root to bind. bind checks four
 * child ids in order and throws a NullPointerException naming the first missing one, so every
 * field of a returned binding is non-null.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityVideoWallpaperPreviewBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final StandardGSYVideoPlayer gsyVideoPlayer;
    @NonNull
    public final LinearLayout firstPanel;
    @NonNull
    public final LinearLayout secondPanel;

    /**
     * Stores the player and both panels; the FrameLayout root is kept privately and returned by
     * getRoot.
     */
    private ActivityVideoWallpaperPreviewBinding(@NonNull FrameLayout rootView, @NonNull StandardGSYVideoPlayer player,
                               @NonNull ImageView root, @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel) {
        this.rootView = rootView;
        this.gsyVideoPlayer = player;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams for the inflated root without attaching it; attachment
        // happens next only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.as, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoWallpaperPreviewBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // A break from any check jumps past the return to the error path, with id still holding
        // the id that failed; e.g. a layout lacking both ip and iy reports ip, because it is
        // checked first.
        missingId:
        {
            id = R.id.g4;
            StandardGSYVideoPlayer player = rootView.findViewById(id);
            if (player == null) {
                break missingId;
            }

            id = R.id.h4;
            ImageView root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            id = R.id.ip;
            LinearLayout firstPanel = rootView.findViewById(id);
            if (firstPanel == null) {
                break missingId;
            }

            id = R.id.iy;
            LinearLayout secondPanel = rootView.findViewById(id);
            if (secondPanel == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException if the root is of another type.
            return new ActivityVideoWallpaperPreviewBinding((FrameLayout) rootView, player, root, firstPanel, secondPanel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
