/*
 * Wraps one inflated layout so callers get its ConstraintLayout root and ten child views as typed
 * final fields, without repeated lookups. inflate builds the view tree from the layout resource,
 * attaches it to a parent if asked, and passes the root to bind. bind looks up twelve child ids in
 * a fixed order and stops at the first one missing, throwing with that view's resource name. The
 * private constructor sets every field once, so a binding always describes the tree it was built
 * from.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.zenbetix.theme.R;

public final class ActivityClockAppWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView ivClockDialBg;

  @NonNull
  public final ImageView ivClockDialHour;

  @NonNull
  public final ImageView ivClockDialMinute;

  @NonNull
  public final ImageView ivClockDialSecond;

  @NonNull
  public final ImageView ivClockViewBg;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final RoundTextView primaryButton;

  @NonNull
  public final RoundTextView secondaryButton;

  @NonNull
  public final TextView titleText;

  /**
   * Maps bind's lookups to fields by position, not by parameter name. The view under R.id.h_
   * (iconShare) becomes ivClockDialBg, ha becomes ivClockDialHour, hb becomes ivClockDialMinute,
   * hc becomes ivClockDialSecond and hd becomes ivClockViewBg.
   */
  private ActivityClockAppWidgetPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView imageView, @NonNull ImageView iconBack, @NonNull ImageView iconShare,
      @NonNull ImageView iconMore, @NonNull ImageView iconFavorite, @NonNull ImageView iconCart,
      @NonNull ImageView iconSearch, @NonNull ImageView iconMenu,
      @NonNull RoundTextView primaryButton, @NonNull RoundTextView secondaryButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.ivClockDialBg = iconShare;
    this.ivClockDialHour = iconMore;
    this.ivClockDialMinute = iconFavorite;
    this.ivClockDialSecond = iconCart;
    this.ivClockViewBg = iconSearch;
    this.iconMenu = iconMenu;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view handed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityClockAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to resolve against, and
    // nothing is attached, so the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params are resolved against it, but always passes false for
    // attaching. Attaching here would make inflate return the parent rather than the layout root,
    // and bind and getRoot need the root.
    View root = inflater.inflate(R.layout.a7, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockAppWidgetPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id is assigned before each findViewById, so after any break it still holds the id that
    // failed. Falling through to the return means every lookup found a view.
    missingId: {
      id = R.id.cp;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.h9;
      ImageView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.h_;
      ImageView iconShare = rootView.findViewById(id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.ha;
      ImageView iconMore = rootView.findViewById(id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.hb;
      ImageView iconFavorite = rootView.findViewById(id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.hc;
      ImageView iconCart = rootView.findViewById(id);
      if (iconCart == null) {
        break missingId;
      }

      id = R.id.hd;
      ImageView iconSearch = rootView.findViewById(id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.hy;
      ImageView iconMenu = rootView.findViewById(id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.pn;
      RoundTextView primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.px;
      RoundTextView secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.q5;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be this layout's ConstraintLayout root. Any
      // other root type throws ClassCastException here, even after all children were found.
      return new ActivityClockAppWidgetPreviewBinding((ConstraintLayout) rootView, frame, imageView, iconBack,
          iconShare, iconMore, iconFavorite, iconCart, iconSearch, iconMenu, primaryButton,
          secondaryButton, titleText);
    }
    // Reached only through a break. getResourceName turns the failed int id into its resource
    // name, so the exception names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
