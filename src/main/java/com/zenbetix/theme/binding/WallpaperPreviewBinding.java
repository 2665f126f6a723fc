/*
 * Inflates or wraps a FrameLayout-rooted layout and exposes its TimeWallpaperPreviewView as the
 * one public field. bind requires four child ids (an ImageView, the preview and two
 * RoundTextViews) and throws a NullPointerException naming the first one missing. Construction
 * therefore succeeds only when the whole layout is present.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.zenbetix.theme.R;
import com.zenbetix.theme.view.TimeWallpaperPreviewView;

public final class WallpaperPreviewBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final TimeWallpaperPreviewView preview;

    /**
     * Arguments follow bind's lookup order; preview is stored, and getRoot returns the
     * FrameLayout.
     */
    private WallpaperPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView root,
                                    @NonNull TimeWallpaperPreviewView preview, @NonNull RoundTextView primaryButton,
                                    @NonNull RoundTextView secondaryButton) {
        this.rootView = rootView;
        this.preview = preview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container LayoutParams and left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // after inflation.
        View root = inflater.inflate(R.layout.ap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperPreviewBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Checks run h4, og, po, py; e.g. if og and py are both absent, the message names og, the
        // first failure, and py is never searched.
        missingId:
        {
            id = R.id.h4;
            ImageView root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            id = R.id.og;
            TimeWallpaperPreviewView preview = rootView.findViewById(id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.po;
            RoundTextView primaryButton = rootView.findViewById(id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.py;
            RoundTextView secondaryButton = rootView.findViewById(id);
            if (secondaryButton == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException at this cast.
            return new WallpaperPreviewBinding((FrameLayout) rootView, root, preview, primaryButton,
                    secondaryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
