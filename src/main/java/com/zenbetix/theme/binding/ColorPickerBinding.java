/*
 * Binds the FrameLayout-rooted color picker layout to four typed children: a brightness slider, a
 * ColorPickerView and two TextViews named for cancel and OK. inflate produces the root and passes
 * it to bind. bind resolves each child in a fixed order and stops at the first one missing, so a
 * binding is built only when all four exist.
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
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class ColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrightnessSlideBar colorSlider;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  private ColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull BrightnessSlideBar colorSlider, @NonNull ColorPickerView colorPicker,
      @NonNull TextView cancelText, @NonNull TextView okText) {
    this.rootView = rootView;
    this.colorSlider = colorSlider;
    this.colorPicker = colorPicker;
    this.cancelText = cancelText;
    this.okText = okText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not parent. Attaching happens
    // through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that failed. For
    // example, if the slider is present but R.id.d_ is absent, id is R.id.d_ and the message
    // reports that resource name.
    missingId: {
      id = R.id.cd;
      BrightnessSlideBar colorSlider = rootView.findViewById(R.id.cd);
      if (colorSlider == null) {
        break missingId;
      }

      id = R.id.d_;
      ColorPickerView colorPicker = rootView.findViewById(R.id.d_);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.p9;
      TextView cancelText = rootView.findViewById(R.id.p9);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.pb;
      TextView okText = rootView.findViewById(R.id.pb);
      if (okText == null) {
        break missingId;
      }

      return new ColorPickerBinding((FrameLayout) rootView, colorSlider, colorPicker, cancelText,
          okText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
