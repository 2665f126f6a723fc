/*
 * Binds the layout R.layout.ca to an ImageView, an AppCompatTextView and its LinearLayout root.
 * inflate passes the unattached root to bind, which finds R.id.i7 and then R.id.q7, and throws
 * with the resource name of the first one missing.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

/**
 * Binding for layout ca. Its LinearLayout root is also exposed as llTool, so getRoot() and
 * llTool return the same object.
 */
public final class MainToolItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llTool;

  @NonNull
  public final AppCompatTextView tvTool;

  private MainToolItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.llTool = container;
    this.tvTool = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainToolItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must come back unattached so bind can cast it to LinearLayout. When attachToParent
    // is true, the root is added through addView and parent must be non-null.
    View root = inflater.inflate(R.layout.ca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainToolItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.i7;
      // id is set before each lookup so that the shared throw path names whichever view was not
      // found.
      ImageView icon = rootView.findViewById(R.id.i7);
      if (icon == null) {
        break missingId;
      }

      // The root layout doubles as the container
      LinearLayout container = (LinearLayout) rootView;

      // No lookup or null check is made for the container, so a failure from this point on can
      // only name R.id.q7.
      id = R.id.q7;
      AppCompatTextView label = rootView.findViewById(R.id.q7);
      if (label == null) {
        break missingId;
      }

      return new MainToolItemViewBinding((LinearLayout) rootView, icon, container, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
