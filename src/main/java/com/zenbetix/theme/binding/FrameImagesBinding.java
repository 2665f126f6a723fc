/*
 * Binds a layout with a FrameLayout root that contains a nested FrameLayout and five ImageViews,
 * all exposed as public final fields. The only inflate overload takes the parent and attach flag
 * explicitly, then passes the inflated root to bind. bind resolves the six child ids in a fixed
 * order and throws a NullPointerException naming the first missing one, so a returned binding
 * never carries a null field.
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

import com.zenbetix.theme.R;

public final class FrameImagesBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final ImageView fifthImage;

    /**
     * Arguments arrive in bind's lookup order and are copied straight into the matching fields.
     */
    private FrameImagesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
                               @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
                               @NonNull ImageView fourthImage, @NonNull ImageView fifthImage) {
        this.rootView = rootView;
        this.frame = frame;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameImagesBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent may be null; when it is true, parent must be non-null
        // because addView is called on it, and the inflater has already used parent to build the
        // root's LayoutParams.
        View root = inflater.inflate(R.layout.c2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameImagesBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // The labeled block lets each failed check exit with id set to the missing view; e.g. if
        // fd and h9 are present but h_ is absent, the third lookup breaks out and the message
        // names h_'s resource.
        missingId:
        {
            id = R.id.fd;
            FrameLayout frame = rootView.findViewById(id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.h9;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.h_;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.ha;
            ImageView thirdImage = rootView.findViewById(id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.hb;
            ImageView fourthImage = rootView.findViewById(id);
            if (fourthImage == null) {
                break missingId;
            }

            id = R.id.hc;
            ImageView fifthImage = rootView.findViewById(id);
            if (fifthImage == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new FrameImagesBinding((FrameLayout) rootView, frame, firstImage, secondImage,
                    thirdImage, fourthImage, fifthImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
