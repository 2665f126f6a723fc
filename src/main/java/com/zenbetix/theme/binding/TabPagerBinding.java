/*
 * Binds a ConstraintLayout-rooted tab screen to typed final fields: six icons, a MagicIndicator, a
 * title and a ViewPager. inflate builds the tree from its layout resource and delegates to bind.
 * bind looks up twelve child ids in a fixed order and throws with the resource name of the first
 * one absent. The indicator and the pager are exposed side by side, and this class does not
 * connect them to each other.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ViewPager pager;

  /**
   * Maps h9 through hd, in lookup order, to iconOne through iconSix. nn becomes tabIndicator, q5
   * becomes titleText and qg becomes pager.
   */
  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView imageView, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull ImageView iconSix, @NonNull FrameLayout frame,
      @NonNull MagicIndicator tabIndicator, @NonNull AppCompatTextView titleText,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.tabIndicator = tabIndicator;
    this.titleText = titleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller must place getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind casts and
    // getRoot later returns.
    View root = inflater.inflate(R.layout.a8, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fc;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The view under R.id.h4 must be an AppCompatImageView. findViewById's generic result is
      // cast on assignment, so a plain ImageView under this id throws ClassCastException instead
      // of taking the missing-id path.
      id = R.id.h4;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.h9;
      ImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.h_;
      ImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.ha;
      ImageView iconThree = rootView.findViewById(id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.hb;
      ImageView iconFour = rootView.findViewById(id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.hc;
      ImageView iconFive = rootView.findViewById(id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.hd;
      ImageView iconSix = rootView.findViewById(id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.lo;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.nn;
      MagicIndicator tabIndicator = rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.q5;
      // As with h4, the view must actually be an AppCompatTextView, or this assignment throws
      // ClassCastException.
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.qg;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root must be this layout's ConstraintLayout; any other root type throws
      // ClassCastException after all twelve lookups succeed.
      return new TabPagerBinding((ConstraintLayout) rootView, cardView, imageView, iconOne, iconTwo,
          iconThree, iconFour, iconFive, iconSix, frame, tabIndicator, titleText, pager);
    }
    // Reached only via a break, with id still holding the failed lookup's id, which becomes a
    // readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
