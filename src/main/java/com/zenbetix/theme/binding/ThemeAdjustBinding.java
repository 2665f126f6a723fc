/*
 * Binds a LinearLayout-rooted adjustment panel to typed final fields: four images, two
 * AppCompatSeekBars exposed as seekBarVolume and seekBarBrightness, and three text views. inflate
 * builds the tree and passes it to bind. bind checks nine child ids in order, uses the root itself
 * as the container, and throws naming the first missing id. Every field is set once in the
 * constructor.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class ThemeAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final AppCompatSeekBar seekBarVolume;

  @NonNull
  public final AppCompatSeekBar seekBarBrightness;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * container receives the same object as rootView. The fields map of to seekBarVolume and ol to
   * seekBarBrightness, while pq, q2 and q4 map to titleText, subtitleText and valueText.
   */
  private ThemeAdjustBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull LinearLayout container, @NonNull AppCompatSeekBar seekBarVolume,
      @NonNull AppCompatSeekBar seekBarBrightness, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.seekBarVolume = seekBarVolume;
    this.seekBarBrightness = seekBarBrightness;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so inflate returns the layout root that bind
    // needs rather than the parent.
    View root = inflater.inflate(R.layout.bq, parent, false);
    // A true flag requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeAdjustBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.i2;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.i3;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.i4;
      ImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.i5;
      ImageView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      // The root is used directly as the container, cast to LinearLayout. A differently typed root
      // throws ClassCastException here, before the seek bar lookups, with no missing-id message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.of;
      AppCompatSeekBar seekBarVolume = rootView.findViewById(id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.ol;
      AppCompatSeekBar seekBarBrightness = rootView.findViewById(id);
      if (seekBarBrightness == null) {
        break missingId;
      }

      // The text lookups run after both seek bars, so if a seek bar and a text view are both
      // missing, the seek bar's id is the one reported.
      id = R.id.pq;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.q2;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // container is passed for both the root and container parameters, since both refer to the
      // same view.
      return new ThemeAdjustBinding(container, imageOne, imageTwo, imageThree,
          imageFour, container, seekBarVolume, seekBarBrightness, titleText, subtitleText,
          valueText);
    }
    // Runs only after a break; getResourceName turns the failed int id into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
