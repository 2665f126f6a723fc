/*
 * Holds typed references to the views of one inflated layout, so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree from the layout resource and
 * hands its root to bind. bind looks up each required child by ID in a fixed order and fails on
 * the first one that is absent. The constructor runs only when all twelve lookups succeed, so
 * every public field is non-null afterwards. Besides the root, the instance holds only these final
 * view references.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenbetix.theme.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCreateTimeAppWidgetBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns; the cast in bind requires the layout's top
   * element to be a ConstraintLayout, otherwise it throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAppWidgetBg;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final AppCompatTextView tvAppWidgetDay;

  @NonNull
  public final AppCompatTextView tvAppWidgetHour;

  @NonNull
  public final AppCompatTextView tvAppWidgetMinute;

  @NonNull
  public final AppCompatTextView tvAppWidgetSecond;

  @NonNull
  public final AppCompatTextView tvAppWidgetTitle;

  @NonNull
  public final AppCompatTextView textSixth;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters arrive in bind's lookup order, but the field names do not follow the parameter
   * names: tvAppWidgetHour gets the view found under R.id.p5, tvAppWidgetTitle the one under
   * R.id.p8, and textSixth the one under R.id.q5. Check this mapping before renaming anything.
   */
  private ActivityCreateTimeAppWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
      @NonNull LinearLayout linear, @NonNull FrameLayout linearViewPager,
      @NonNull MagicIndicator magicIndicator, @NonNull AppCompatTextView textFifth,
      @NonNull AppCompatTextView textFirst, @NonNull AppCompatTextView textFourth,
      @NonNull AppCompatTextView textSecond, @NonNull AppCompatTextView textSixth,
      @NonNull AppCompatTextView textThird, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivAppWidgetBg = imageFirst;
    this.linearLayout = linear;
    this.tabLayout = magicIndicator;
    this.tvAppWidgetDay = textFifth;
    this.tvAppWidgetHour = textFirst;
    this.tvAppWidgetMinute = textFourth;
    this.tvAppWidgetSecond = textSecond;
    this.tvAppWidgetTitle = textSixth;
    this.textSixth = textThird;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTimeAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no container, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTimeAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Because
    // attachToRoot is false, the returned view is always the layout root and never the parent, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.a_, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTimeAppWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it still names the view that failed. For
    // example, if the view under R.id.p5 is absent, the first five lookups pass and the break
    // leaves id set to R.id.p5.
    missingId: {
      id = R.id.h3;
      AppCompatImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.h4;
      AppCompatImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.iz;
      LinearLayout linear = rootView.findViewById(id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.lo;
      FrameLayout linearViewPager = rootView.findViewById(id);
      if (linearViewPager == null) {
        break missingId;
      }

      id = R.id.nn;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.p4;
      AppCompatTextView textFifth = rootView.findViewById(id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.p5;
      AppCompatTextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.p6;
      AppCompatTextView textFourth = rootView.findViewById(id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.p7;
      AppCompatTextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.p8;
      AppCompatTextView textSixth = rootView.findViewById(id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.q5;
      AppCompatTextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.qg;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups found a view.
      return new ActivityCreateTimeAppWidgetBinding((ConstraintLayout) rootView, imageFirst, imageSecond, linear,
          linearViewPager, magicIndicator, textFifth, textFirst, textFourth, textSecond, textSixth,
          textThird, viewPager);
    }
    // This turns the numeric ID into its resource name, so the exception message shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
