/*
 * Binds the FrameLayout-rooted card layout R.layout.ek to six typed children: a nested
 * FrameLayout, two ImageViews, a LinearLayout and two AppCompatTextViews for time and title.
 * inflate hands the unattached root to bind. bind looks the children up in a fixed order and
 * constructs the binding only when every lookup succeeds; otherwise it throws with the resource
 * name of the first missing view.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  private ItemCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout container, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.frame = frame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root, not parent, is what lets bind cast it to FrameLayout. addView
    // attaches it afterwards and fails on a null parent.
    View root = inflater.inflate(R.layout.ek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the shared failure path below reports exactly
    // the view that broke the chain. For example, a missing R.id.q2 leaves id at R.id.q2, and
    // R.id.q4 is never checked.
    missingId: {
      id = R.id.fg;
      FrameLayout frame = rootView.findViewById(R.id.fg);
      if (frame == null) {
        break missingId;
      }

      id = R.id.h8;
      ImageView firstImage = rootView.findViewById(R.id.h8);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.ho;
      ImageView secondImage = rootView.findViewById(R.id.ho);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.j0;
      LinearLayout container = rootView.findViewById(R.id.j0);
      if (container == null) {
        break missingId;
      }

      id = R.id.q2;
      AppCompatTextView timeText = rootView.findViewById(R.id.q2);
      if (timeText == null) {
        break missingId;
      }

      // R.id.q4 is also the title id in the image-text-web binding, but this lookup stays scoped
      // to this rootView.
      id = R.id.q4;
      AppCompatTextView titleText = rootView.findViewById(R.id.q4);
      if (titleText == null) {
        break missingId;
      }

      return new ItemCardBinding((FrameLayout) rootView, frame, firstImage, secondImage, container,
          timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
