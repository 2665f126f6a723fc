/*
 * View binding for a FrameLayout-rooted layout with two plain text views and one RoundTextView,
 * all required and all exposed. bind checks them in order and the constructor stores each one.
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

import com.flyco.roundview.RoundTextView;
import com.zenbetix.theme.R;

public final class RoundTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RoundTextView roundText;

  private RoundTextBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull RoundTextView roundText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.roundText = roundText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent supplies layout params. Attaching afterwards needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Example: if only the round text view is missing, both text lookups succeed, id stays at
    // R.id.pl, and that resource is named in the exception.
    missingId: {
      id = R.id.pe;
      TextView firstText = rootView.findViewById(R.id.pe);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.pk;
      TextView secondText = rootView.findViewById(R.id.pk);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.pl;
      // In this layout R.id.pl must resolve to a RoundTextView, or the assignment throws
      // ClassCastException. FrameTextPairBinding reads the same id as a plain TextView, so the
      // class depends on which layout was inflated.
      RoundTextView roundText = rootView.findViewById(R.id.pl);
      if (roundText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new RoundTextBinding((FrameLayout) rootView, firstText, secondText, roundText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
