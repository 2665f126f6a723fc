/*
 * Gives typed access to the footer TextView inside the FrameLayout root of R.layout.bi. inflate
 * creates the tree and bind finds R.id.pl, throwing with its resource name if it is absent.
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

public final class FooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView footer;

  private FooterBinding(@NonNull FrameLayout rootView, @NonNull TextView footer) {
    this.rootView = rootView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root for bind. The optional
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.bi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    TextView footer = rootView.findViewById(R.id.pl);
    if (footer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pl);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting to FrameLayout requires the bound root to be one; a different root type throws
    // ClassCastException.
    return new FooterBinding((FrameLayout) rootView, footer);
  }
}
