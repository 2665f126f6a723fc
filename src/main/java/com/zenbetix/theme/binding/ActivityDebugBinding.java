/*
 * Binds a layout with a LinearLayout root: inflate creates the tree, and bind confirms that three
 * child views exist before building the binding, which exposes frameFirst alongside the root.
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

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameFirst;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameFirst,
      @NonNull ImageView imageFirst, @NonNull TextView text) {
    this.rootView = rootView;
    this.frameFirst = frameFirst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attachToRoot false even when a parent is given, so the parent only
    // supplies layout params and attaching happens explicitly below; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookups run in the order R.id.fi, R.id.h4, R.id.ps. The first one that returns null
    // leaves id at its own ID, and the message below reports that ID.
    missingId: {
      id = R.id.fi;
      FrameLayout frameFirst = rootView.findViewById(id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.ps;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityDebugBinding((LinearLayout) rootView, frameFirst, imageFirst, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
