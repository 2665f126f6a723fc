/*
 * Gives typed access to the header TextView inside the FrameLayout root of R.layout.bg, found by
 * R.id.pl. bind throws a NullPointerException carrying the resource name when that view is
 * missing.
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

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView header;

  private HeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so bind receives it rather than parent. When attachToParent
    // is true, the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // findViewById searches only rootView and its descendants, so the shared id R.id.pl resolves
    // within this layout.
    TextView header = rootView.findViewById(R.id.pl);
    if (header == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pl);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HeaderBinding((FrameLayout) rootView, header);
  }
}
