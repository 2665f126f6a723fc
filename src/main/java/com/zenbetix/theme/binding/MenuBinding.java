/*
 * Binds a layout with a FrameLayout root that holds a frame, three images, four linear layouts and
 * a text view. Either inflate overload builds the tree and passes its root to bind. bind checks
 * nine IDs in order and constructs the binding only once all of them are found. The final fields
 * then refer to those views for the lifetime of the binding.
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

public final class MenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearFourth;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final TextView titleText;

  /**
   * The fields map to the layout as follows: frameFirst gets the parameter frameThird (R.id.fa),
   * imageFirst gets R.id.hp, imageSecond gets R.id.hq, and titleText gets the TextView under
   * R.id.q5. linearFirst, linearFourth, linearSecond and linearThird take R.id.ir, R.id.iu,
   * R.id.iv and R.id.ix respectively.
   */
  private MenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameThird,
      @NonNull ImageView image, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull LinearLayout linearFirst,
      @NonNull LinearLayout linearFourth, @NonNull LinearLayout linearSecond,
      @NonNull LinearLayout linearThird, @NonNull TextView text) {
    this.rootView = rootView;
    this.frameFirst = frameThird;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.linearFirst = linearFirst;
    this.linearFourth = linearFourth;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.titleText = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no container, so the root's layout_ attributes get no parent to produce
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching is done explicitly so that bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.aa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // As a worked case, if the view under R.id.iv is missing, the six lookups before it pass, id
    // becomes R.id.iv, and the lookups for R.id.ix and R.id.q5 never run.
    missingId: {
      id = R.id.fa;
      FrameLayout frameThird = rootView.findViewById(id);
      if (frameThird == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.hp;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.hq;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.ir;
      LinearLayout linearFirst = rootView.findViewById(id);
      if (linearFirst == null) {
        break missingId;
      }

      id = R.id.iu;
      LinearLayout linearFourth = rootView.findViewById(id);
      if (linearFourth == null) {
        break missingId;
      }

      id = R.id.iv;
      LinearLayout linearSecond = rootView.findViewById(id);
      if (linearSecond == null) {
        break missingId;
      }

      id = R.id.ix;
      LinearLayout linearThird = rootView.findViewById(id);
      if (linearThird == null) {
        break missingId;
      }

      id = R.id.q5;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new MenuBinding((FrameLayout) rootView, frameThird, image, imageFirst, imageSecond,
          linearFirst, linearFourth, linearSecond, linearThird, text);
    }
    // The exception message carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
