/*
 * Binds a layout with a FrameLayout root that holds a MagicIndicator, a ViewPager and three text
 * views. inflate builds the tree and hands its root to bind, which checks seven IDs in order. The
 * binding is constructed only when all seven are found, so its five public view fields are never
 * null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenbetix.theme.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class WallpaperEditTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters follow the lookup order: textFirst, textSecond and textThird take the views
   * under R.id.q0, R.id.q1 and R.id.q5, and the FrameLayout under R.id.f9 arrives under the name
   * image.
   */
  private WallpaperEditTimeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout image,
      @NonNull ImageView imageFirst, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperEditTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root receives no container-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperEditTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done below, so the view handed
    // to bind is always the layout root.
    View root = inflater.inflate(R.layout.ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperEditTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // As a worked case, a layout missing only R.id.q1 passes four lookups (f9, h4, nn, q0), breaks
    // with id set to R.id.q1, and never checks q5 or qg.
    missingId: {
      id = R.id.f9;
      FrameLayout image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.nn;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.q0;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.q5;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.qg;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new WallpaperEditTimeBinding((FrameLayout) rootView, image, imageFirst, magicIndicator,
          textFirst, textSecond, textThird, viewPager);
    }
    // The resource name of the ID left by the break identifies the first missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
