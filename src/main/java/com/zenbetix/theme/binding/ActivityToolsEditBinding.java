/*
 * Inflates or wraps a layout whose root is a LinearLayout and looks up its required child views
 * once, exposing two RecyclerViews and two TextViews as final fields. Both inflate overloads end
 * in bind, which checks six child ids in a fixed order and throws on the first one not found. A
 * returned binding therefore always has every field set.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class ActivityToolsEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView allRecyclerView;
    @NonNull
    public final RecyclerView headerRecyclerView;
    @NonNull
    public final TextView tvHeaderHint;
    @NonNull
    public final TextView tvTitleRight;

    /**
     * Arguments arrive in bind's lookup order; the view found under pp is stored as tvHeaderHint
     * and the one under q5 as tvTitleRight.
     */
    private ActivityToolsEditBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView firstList,
                                  @NonNull RecyclerView secondList, @NonNull ImageView root, @NonNull TextView title,
                                  @NonNull TextView text, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.allRecyclerView = firstList;
        this.headerRecyclerView = secondList;
        this.tvHeaderHint = title;
        this.tvTitleRight = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolsEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolsEditBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
        // while this method attaches separately; parent must be non-null whenever attachToParent
        // is true, since addView is called on it.
        View root = inflater.inflate(R.layout.aq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolsEditBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below. Example: if
        // g5 and q4 are both absent, g5 is checked first, so the message names g5's resource.
        missingId:
        {
            id = R.id.bk;
            RecyclerView firstList = rootView.findViewById(id);
            if (firstList == null) {
                break missingId;
            }

            id = R.id.g5;
            RecyclerView secondList = rootView.findViewById(id);
            if (secondList == null) {
                break missingId;
            }

            id = R.id.h4;
            ImageView root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            id = R.id.pp;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.q4;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.q5;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new ActivityToolsEditBinding((LinearLayout) rootView, firstList, secondList,
                    root, title, text, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
