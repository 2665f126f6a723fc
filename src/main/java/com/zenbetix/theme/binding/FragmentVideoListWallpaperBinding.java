/*
 * Pairs a MagicIndicator tab strip with a ViewPager under a LinearLayout root. inflate builds the
 * layout, and bind requires both children, looked up by R.id.nn and then R.id.qg, before it
 * constructs the binding.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenbetix.theme.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentVideoListWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The indicator parameter tab is stored in the field tabLayout.
   */
  private FragmentVideoListWallpaperBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator tab,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only; attaching happens explicitly when attachToParent
    // is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.bv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListWallpaperBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If R.id.nn is absent, the pager is never looked up and the error names nn. If only R.id.qg
    // is absent, id has already moved on to qg and the error names that.
    missingId: {
      id = R.id.nn;
      MagicIndicator tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.qg;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new FragmentVideoListWallpaperBinding((LinearLayout) rootView, tab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
