/*
 * Binds a layout with a FrameLayout root to three ImageViews, a LinearLayout and a TextView, all
 * exposed as fields. inflate creates the tree and passes the root to bind, which checks five child
 * ids in a fixed order and throws a NullPointerException naming the first absent one. The
 * constructor is private and is called only from bind, so every public field of a returned binding
 * is non-null.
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

public final class ItemToolHeaderLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivItemBg;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView ivItemSelected;
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final TextView tvItemName;

    /**
     * Lookups map to fields as follows: hr goes to ivItemBg, hs to secondImage, hu to
     * ivItemSelected, is to llItem and pr to tvItemName.
     */
    private ItemToolHeaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstImage,
                                     @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
                                     @NonNull LinearLayout container, @NonNull TextView text) {
        this.rootView = rootView;
        this.ivItemBg = firstImage;
        this.secondImage = secondImage;
        this.ivItemSelected = thirdImage;
        this.llItem = container;
        this.tvItemName = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides LayoutParams during inflation; when attachToParent is true, parent must
        // be non-null because addView is then called on it.
        View root = inflater.inflate(R.layout.c5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolHeaderLayoutBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each check sets id first, so a break leaves the failing id for the message; e.g. with hu
        // missing, hr and hs succeed, the third check breaks, and the error names hu's resource.
        missingId:
        {
            id = R.id.hr;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.hs;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.hu;
            ImageView thirdImage = rootView.findViewById(id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.is;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.pr;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ItemToolHeaderLayoutBinding((FrameLayout) rootView, firstImage, secondImage,
                    thirdImage, container, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
