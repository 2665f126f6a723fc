/*
 * Binds the FrameLayout-rooted layout R.layout.bc to two RoundTextView buttons and a TextView
 * label, and also requires a View at R.id.cs. bind walks the four ids in order and breaks to the
 * shared throw path at the first one missing, so the binding exists only when all four are
 * present.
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

public final class RoundButtonPairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundTextView firstButton;

  @NonNull
  public final RoundTextView secondButton;

  @NonNull
  public final TextView label;

  private RoundButtonPairBinding(@NonNull FrameLayout rootView,
      @NonNull RoundTextView firstButton, @NonNull RoundTextView secondButton,
      @NonNull View divider, @NonNull TextView label) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the FrameLayout root reaches bind. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundButtonPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch;
      RoundTextView firstButton = rootView.findViewById(R.id.ch);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.ci;
      RoundTextView secondButton = rootView.findViewById(R.id.ci);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.cs;
      View divider = rootView.findViewById(R.id.cs);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pa;
      TextView label = rootView.findViewById(R.id.pa);
      if (label == null) {
        break missingId;
      }

      return new RoundButtonPairBinding((FrameLayout) rootView, firstButton, secondButton, divider,
          label);
    }
    // getResourceName turns the recorded integer id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
