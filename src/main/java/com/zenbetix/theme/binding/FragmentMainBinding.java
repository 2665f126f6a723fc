/*
 * Binds a fragment layout with a CoordinatorLayout root that holds an app bar, a collapsing
 * toolbar, a banner, a tab indicator, a pager and a list. The three-argument inflate is the only
 * factory that creates views; it passes the inflated root to bind. bind resolves eighteen child
 * IDs in a fixed order and throws on the first missing one, so a constructed binding always has
 * every public field set. The fields are final and refer to the views found at bind time; no
 * lookup happens after construction.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenbetix.theme.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout llToolLayout;

  @NonNull
  public final LinearLayout mainHeaderLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Field names differ from parameter names: frameSecond takes frameFifth (R.id.f_), frameTop
   * takes frameFirst (R.id.ff), linearSecond takes linearFifth (R.id.j1), llToolLayout takes
   * linearFourth (R.id.j4), mainHeaderLayout takes linearSixth (R.id.jb), and tvMainTitle takes
   * title (R.id.ps). Keep this mapping in mind when tracing a field back to the layout.
   */
  private FragmentMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Banner banner, @NonNull FrameLayout frameFifth, @NonNull FrameLayout frameFirst,
      @NonNull FrameLayout frameFourth, @NonNull FrameLayout frameThird, @NonNull ImageView image,
      @NonNull ImageView imageSecond,
      @NonNull LinearLayout linearFifth, @NonNull LinearLayout linearFirst,
      @NonNull LinearLayout linearFourth, @NonNull LinearLayout linearSixth,
      @NonNull RecyclerView recyclerView,
      @NonNull MagicIndicator tab, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView title,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.frameSecond = frameFifth;
    this.frameTop = frameFirst;
    this.frameFourth = frameFourth;
    this.frameThird = frameThird;
    this.imageFirst = image;
    this.imageSecond = imageSecond;
    this.linearSecond = linearFifth;
    this.linearFirst = linearFirst;
    this.llToolLayout = linearFourth;
    this.mainHeaderLayout = linearSixth;
    this.recyclerView = recyclerView;
    this.tabLayout = tab;
    this.toolbar = toolbar;
    this.tvMainTitle = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // There is no one-argument overload in this class, so callers always supply the parent and the
    // attach flag. The parent only shapes the root's layout params, because attachToRoot is false
    // here.
    View root = inflater.inflate(R.layout.bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // As a worked case, if the CollapsingToolbarLayout under R.id.oq is missing, fifteen lookups
    // succeed and id is then set to R.id.oq. The break skips the remaining lookups for R.id.ps and
    // R.id.qg, and the exception names the resource for oq.
    missingId: {
      id = R.id.bq;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.c3;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.f_;
      FrameLayout frameFifth = rootView.findViewById(id);
      if (frameFifth == null) {
        break missingId;
      }

      id = R.id.ff;
      FrameLayout frameFirst = rootView.findViewById(id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.fk;
      FrameLayout frameFourth = rootView.findViewById(id);
      if (frameFourth == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout frameThird = rootView.findViewById(id);
      if (frameThird == null) {
        break missingId;
      }

      id = R.id.hv;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.j1;
      LinearLayout linearFifth = rootView.findViewById(id);
      if (linearFifth == null) {
        break missingId;
      }

      id = R.id.j2;
      LinearLayout linearFirst = rootView.findViewById(id);
      if (linearFirst == null) {
        break missingId;
      }

      id = R.id.j4;
      LinearLayout linearFourth = rootView.findViewById(id);
      if (linearFourth == null) {
        break missingId;
      }

      id = R.id.jb;
      LinearLayout linearSixth = rootView.findViewById(id);
      if (linearSixth == null) {
        break missingId;
      }

      id = R.id.lg;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.nn;
      MagicIndicator tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.op;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.oq;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.ps;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.qg;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout; the toolbarLayout
      // found above must exist for this line to be reached.
      return new FragmentMainBinding((CoordinatorLayout) rootView, appBar, banner, frameFifth, frameFirst,
          frameFourth, frameThird, image, imageSecond, linearFifth, linearFirst,
          linearFourth, linearSixth, recyclerView, tab, toolbar, toolbarLayout, title,
          viewPager);
    }
    // getResourceName resolves the last ID assigned before the break, which is the ID of the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
