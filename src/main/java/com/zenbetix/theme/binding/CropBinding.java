/*
 * Gives typed access to the views of a layout that holds a CropImageView inside a FrameLayout
 * root. inflate builds the tree from the layout resource, and bind checks seven child IDs in turn.
 * The binding is constructed only when every ID resolves, so the CropImageView, the frame and the
 * three public image views are then non-null fields.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;
import com.zenbetix.theme.view.CropImageView;

public final class CropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  /**
   * The parameters follow bind's lookup order. The view found under R.id.h4 arrives as image and
   * the one under R.id.he as imageFirst, so the field imageFirst refers to R.id.he, not R.id.h4.
   */
  private CropBinding(@NonNull FrameLayout rootView, @NonNull CropImageView cropImageView,
      @NonNull FrameLayout frameFirst, @NonNull ImageView image, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull TextView text) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.frameFirst = frameFirst;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done separately so that the
    // returned view is always the layout root.
    View root = inflater.inflate(R.layout.ae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The IDs are checked in the order dj, fb, h4, he, hf, i6, q5. If, say, R.id.hf is absent, the
    // checks stop there with id holding R.id.hf, and nothing after it is looked up.
    missingId: {
      id = R.id.dj;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.fb;
      FrameLayout frameFirst = rootView.findViewById(id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.he;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.hf;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.i6;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.q5;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new CropBinding((FrameLayout) rootView, cropImageView, frameFirst, image,
          imageFirst, imageSecond, imageThird, text);
    }
    // The exception message uses the resource name, not the raw integer, to identify the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
