/*
 * Binds a LinearLayout-rooted panel of four images, two AppCompatSeekBars and text views to typed
 * final fields. inflate creates the tree and calls bind. bind checks nine child ids in order, uses
 * the root itself as the container argument, and throws naming the first missing id. Only the
 * three-argument inflate exists, so callers always choose a parent and an attach flag explicitly.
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

public final class SeekBarPanelBinding implements ViewBinding {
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
  public final AppCompatSeekBar seekBarOne;

  @NonNull
  public final AppCompatSeekBar seekBarTwo;

  @NonNull
  public final TextView labelText;

  /**
   * rootView and container receive the same LinearLayout. Of the three text views, labelText is
   * the one bind found under R.id.q4, the middle text lookup.
   */
  private SeekBarPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull LinearLayout container, @NonNull AppCompatSeekBar seekBarOne,
      @NonNull AppCompatSeekBar seekBarTwo, @NonNull TextView textView2,
      @NonNull TextView labelText, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root that bind expects. A true
    // attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.br, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View rootView) {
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

      // The container is not looked up by id; it is the root cast to LinearLayout. If the root is
      // another type, this throws ClassCastException before the seek bar lookups, and no
      // missing-id message is produced.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.of;
      AppCompatSeekBar seekBarOne = rootView.findViewById(id);
      if (seekBarOne == null) {
        break missingId;
      }

      id = R.id.ol;
      AppCompatSeekBar seekBarTwo = rootView.findViewById(id);
      if (seekBarTwo == null) {
        break missingId;
      }

      // Each of the three text view ids is required for bind to return; the view under q4 is the
      // one exposed as labelText.
      id = R.id.q3;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.q6;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // container is passed for both the root and container parameters, since both refer to the
      // same LinearLayout.
      return new SeekBarPanelBinding(container, imageOne, imageTwo, imageThree,
          imageFour, container, seekBarOne, seekBarTwo, textView2, labelText, textView5);
    }
    // Reached only after a break; the failed id is turned into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
