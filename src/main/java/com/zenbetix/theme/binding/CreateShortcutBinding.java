/*
 * Exposes a FrameLayout-rooted layout as typed final fields: an EditText, two icons, a choice area
 * and three labels. inflate builds the tree from its layout resource and delegates to bind, which
 * checks eight child ids in order and throws a NullPointerException naming the first one absent.
 * The constructor assigns every field once from the views bind found.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class CreateShortcutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etShortcutName;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivNewIcon;

  @NonNull
  public final FrameLayout llChoiceApp;

  @NonNull
  public final TextView tvChoiceApp;

  @NonNull
  public final TextView tvCreateShortcut;

  @NonNull
  public final TextView tvTip;

  /**
   * Maps bind's lookups to fields: eq to etShortcutName, h2 to ivAppIcon, hz to ivNewIcon, and io
   * to llChoiceApp. p_, pc and q5 go to tvChoiceApp, tvCreateShortcut and tvTip, in that order.
   */
  private CreateShortcutBinding(@NonNull FrameLayout rootView, @NonNull EditText searchInput,
      @NonNull ImageView iconOne, @NonNull ImageView imageView, @NonNull ImageView iconTwo,
      @NonNull FrameLayout frame, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.etShortcutName = searchInput;
    this.ivAppIcon = iconOne;
    this.ivNewIcon = iconTwo;
    this.llChoiceApp = frame;
    this.tvChoiceApp = labelOne;
    this.tvCreateShortcut = labelTwo;
    this.tvTip = labelThree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the caller is responsible for adding
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind and
    // getRoot rely on. Attaching happens separately below.
    View root = inflater.inflate(R.layout.a9, parent, false);
    // A true flag requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateShortcutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The order of lookups decides which id is reported when several are missing: only the first
    // failing one in this sequence reaches the message.
    missingId: {
      id = R.id.eq;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.h2;
      ImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.hz;
      ImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.io;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.p_;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.pc;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.q5;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; otherwise ClassCastException is thrown
      // after all lookups have succeeded.
      return new CreateShortcutBinding((FrameLayout) rootView, searchInput, iconOne, imageView, iconTwo,
          frame, labelOne, labelTwo, labelThree);
    }
    // Reached only via a break, with id still holding the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
