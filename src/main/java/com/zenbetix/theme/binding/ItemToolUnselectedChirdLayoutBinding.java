/*
 * Binds a layout with a FrameLayout root to two ImageViews and a TextView. inflate passes the
 * inflated root to bind, which checks three child ids in order and throws a NullPointerException
 * naming the first missing one, so every field of a returned binding is set.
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

public final class ItemToolUnselectedChirdLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView ivItemSelected;
    @NonNull
    public final TextView tvItemName;

    /**
     * The view found under hr is stored as firstImage, the one under hu as ivItemSelected, and the
     * text under pr as tvItemName.
     */
    private ItemToolUnselectedChirdLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstImage,
                                  @NonNull ImageView secondImage, @NonNull TextView text) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.ivItemSelected = secondImage;
        this.tvItemName = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolUnselectedChirdLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here; attaching afterwards needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.c6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolUnselectedChirdLayoutBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups run hr, hu, pr; the first that returns null ends the block with id naming it, so
        // later ids are not searched.
        missingId:
        {
            id = R.id.hr;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.hu;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.pr;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException at the FrameLayout cast.
            return new ItemToolUnselectedChirdLayoutBinding((FrameLayout) rootView, firstImage, secondImage, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
