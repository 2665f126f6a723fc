package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

/**
 * View binding for a LinearLayout-rooted layout that needs an image view and a label text view but
 * keeps only the root. bind checks the icon first and then the label, and it throws naming the
 * first id it cannot find.
 */
public final class ActivityAppWidgetHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two child views exist only to be checked. Only the root survives in a field, so reach the
   * children by searching under getRoot.
   */
  private ActivityAppWidgetHelperBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView labelView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppWidgetHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppWidgetHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached manually after inflating, so a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.a3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppWidgetHelperBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Example: a layout that has the icon but lacks the label leaves id at R.id.q4, and the
    // exception message carries that resource's name.
    missingId: {
      id = R.id.h4;
      ImageView iconView = rootView.findViewById(R.id.h4);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView labelView = rootView.findViewById(R.id.q4);
      if (labelView == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or the cast throws.
      return new ActivityAppWidgetHelperBinding((LinearLayout) rootView, iconView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
