/*
 * Gives typed access to the single ImageView, ivItemImage, in the FrameLayout-rooted layout
 * R.layout.c8. inflate creates the tree and bind finds R.id.hs or throws with its resource name.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class ItemVideoWallpaperAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivItemImage;

  private ItemVideoWallpaperAdapterBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.ivItemImage = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoWallpaperAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind casts to FrameLayout.
    // Attaching is left to addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.c8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoWallpaperAdapterBinding bind(@NonNull View rootView) {
    ImageView icon = rootView.findViewById(R.id.hs);
    if (icon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.hs);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The constructor stores the found ImageView as ivItemImage.
    return new ItemVideoWallpaperAdapterBinding((FrameLayout) rootView, icon);
  }
}
