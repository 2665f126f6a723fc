/*
 * Inflates or wraps a LinearLayout-rooted layout and resolves its child views once, so callers
 * reach them through fields. Both inflate overloads end in bind, which searches eight ids in a
 * fixed order inside a labeled block. The first failed lookup breaks out and becomes a
 * NullPointerException carrying that id's resource name. On success the private constructor
 * receives every view found, so no public field of a returned binding can be null.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

/**
 * Binding for layout am with a LinearLayout root. Five frames, the caption and a footer are
 * exposed, and bind needs all eight child ids below.
 */
public final class LinearFramesBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final FrameLayout thirdFrame;
    @NonNull
    public final FrameLayout fourthFrame;
    @NonNull
    public final FrameLayout fifthFrame;
    @NonNull
    public final TextView caption;
    @NonNull
    public final TextView footer;

    /**
     * Arguments follow bind's lookup order; the ImageView found under h4 arrives as root, and the
     * last two text views become caption and footer.
     */
    private LinearFramesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstFrame,
                                @NonNull FrameLayout secondFrame, @NonNull FrameLayout thirdFrame, @NonNull FrameLayout fourthFrame,
                                @NonNull FrameLayout fifthFrame, @NonNull ImageView root, @NonNull TextView caption,
                                @NonNull TextView footer) {
        this.rootView = rootView;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.fourthFrame = fourthFrame;
        this.fifthFrame = fifthFrame;
        this.caption = caption;
        this.footer = footer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearFramesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearFramesBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create LayoutParams from parent
        // while this method handles attachment itself; parent must be non-null if attachToParent
        // is true.
        View root = inflater.inflate(R.layout.am, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearFramesBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Order matters for the message: with fm and q8 both missing, the first three frame checks
        // pass, the fourth (fm) fails, and the error names fm rather than q8.
        missingId:
        {
            id = R.id.f8;
            FrameLayout firstFrame = rootView.findViewById(id);
            if (firstFrame == null) {
                break missingId;
            }

            id = R.id.fh;
            FrameLayout secondFrame = rootView.findViewById(id);
            if (secondFrame == null) {
                break missingId;
            }

            id = R.id.fj;
            FrameLayout thirdFrame = rootView.findViewById(id);
            if (thirdFrame == null) {
                break missingId;
            }

            id = R.id.fm;
            FrameLayout fourthFrame = rootView.findViewById(id);
            if (fourthFrame == null) {
                break missingId;
            }

            id = R.id.fn;
            FrameLayout fifthFrame = rootView.findViewById(id);
            if (fifthFrame == null) {
                break missingId;
            }

            // bind needs this image like every other id, even though no field exposes it.
            id = R.id.h4;
            ImageView root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            // caption and footer are the last two checks, so they are reached only when all five
            // frames and the image exist.
            id = R.id.ps;
            TextView caption = rootView.findViewById(id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.q8;
            TextView footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException for a root of another type.
            return new LinearFramesBinding((LinearLayout) rootView, firstFrame, secondFrame, thirdFrame,
                    fourthFrame, fifthFrame, root, caption, footer);
        }
        // The message carries the full resource name of the failing id rather than the bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
