/*
 * Gives typed access to the SingleTouchView inside the FrameLayout root of R.layout.ej. inflate
 * creates the tree and bind finds R.id.js, throwing with its resource name if it is absent.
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
import com.zenbetix.theme.view.SingleTouchView;

public final class TouchViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SingleTouchView touchView;

  private TouchViewBinding(@NonNull FrameLayout rootView, @NonNull SingleTouchView touchView) {
    this.rootView = rootView;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind. The optional addView requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ej, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchViewBinding bind(@NonNull View rootView) {
    // The found view is assigned to SingleTouchView without a type check, so a view of another
    // type at R.id.js throws ClassCastException.
    SingleTouchView touchView = rootView.findViewById(R.id.js);
    if (touchView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.js);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TouchViewBinding((FrameLayout) rootView, touchView);
  }
}
