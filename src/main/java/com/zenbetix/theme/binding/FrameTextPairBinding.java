/*
 * View binding for a FrameLayout-rooted layout with two required text views, both exposed as
 * fields. There is only the three-argument inflate, and bind validates both children before
 * building the binding.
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

public final class FrameTextPairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private FrameTextPairBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets parent provide the layout params. Attaching afterwards needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextPairBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Example: if the first text view is present but the second is not, id ends at R.id.pu and the
    // thrown message names that resource.
    missingId: {
      id = R.id.pl;
      TextView firstText = rootView.findViewById(R.id.pl);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.pu;
      TextView secondText = rootView.findViewById(R.id.pu);
      if (secondText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FrameTextPairBinding((FrameLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
