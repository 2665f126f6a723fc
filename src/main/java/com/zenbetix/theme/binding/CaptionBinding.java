/*
 * Gives typed access to the caption TextView of the layout inflated from R.layout.bb. inflate
 * creates the view tree and bind looks up the child, throwing with the resource name when it is
 * absent.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class CaptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView caption;

  private CaptionBinding(@NonNull FrameLayout rootView, @NonNull TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, so bind
    // and the FrameLayout cast work on that root. addView attaches it afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    TextView caption = rootView.findViewById(R.id.pl);
    if (caption == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pl);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CaptionBinding((FrameLayout) rootView, caption);
  }
}
