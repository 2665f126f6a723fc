/*
 * Binds a layout with a FrameLayout root to one ImageView and one TextView; bind checks both ids
 * in order and throws on the first missing one, so both fields of a returned binding are set.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class ItemAppInfoBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView ivItemName;

    /**
     * ivItemName holds the TextView found under ht, and image holds the ImageView found under hs.
     */
    private ItemAppInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
                                  @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.ivItemName = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Only this three-argument inflate exists, so callers pass parent (or null) and the attach
        // flag; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.c1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppInfoBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // If hs is missing the error names it and ht is never looked up, since the block exits at
        // the first failure.
        missingId:
        {
            id = R.id.hs;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.ht;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new ItemAppInfoBinding((FrameLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
