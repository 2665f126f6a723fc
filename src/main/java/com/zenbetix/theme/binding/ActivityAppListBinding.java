/*
 * View binding for a LinearLayout-rooted layout. bind looks up five required child views by id and
 * fails fast if any is missing, but only the list, the side bar and the title are kept as public
 * fields. Both inflate overloads create the layout and then delegate to bind.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;
import com.zenbetix.theme.view.SideBar;

public final class ActivityAppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final TextView titleView;

  /**
   * settingsView and updateTitleView are accepted so that bind's presence checks cover them, but
   * they are not stored.
   */
  private ActivityAppListBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingsView,
      @NonNull RecyclerView recyclerView, @NonNull SideBar sideBar, @NonNull TextView titleView,
      @NonNull TextView updateTitleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sideBar = sideBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root gets layout params from parent, then adds it by hand
    // only when asked. Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.a2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Each lookup sets id before its check, so a break reports the first missing view. For
    // example, if the side bar is absent the message names the resource for R.id.mk, and the title
    // is never searched for.
    missingId: {
      id = R.id.h4;
      ImageView settingsView = rootView.findViewById(R.id.h4);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.lg;
      RecyclerView recyclerView = rootView.findViewById(R.id.lg);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mk;
      SideBar sideBar = rootView.findViewById(R.id.mk);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.pv;
      TextView titleView = rootView.findViewById(R.id.pv);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView updateTitleView = rootView.findViewById(R.id.q4);
      if (updateTitleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppListBinding((LinearLayout) rootView, settingsView, recyclerView, sideBar,
          titleView, updateTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
