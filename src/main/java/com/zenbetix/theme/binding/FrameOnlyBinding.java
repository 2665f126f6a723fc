/*
 * Wraps a layout whose root is a FrameLayout and that has no required child views, so bind only
 * checks the root for null and casts it.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class FrameOnlyBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FrameOnlyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // parent only shapes the root's LayoutParams here; attaching is a separate step that needs
        // parent non-null.
        View root = inflater.inflate(R.layout.ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameOnlyBinding bind(@NonNull View rootView) {
        // Fails fast with the parameter name as the message, since there are no child lookups
        // whose id could be reported instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException at this cast.
        FrameLayout root = (FrameLayout) rootView;

        return new FrameOnlyBinding((FrameLayout) rootView, root);
    }
}
