/*
 * Binds the layout R.layout.c7, whose root is a LinearLayout rather than a FrameLayout, to a
 * RecyclerView and to a TextView exposed as tvItemName. bind resolves the RecyclerView first and
 * then the TextView, and throws with the resource name of the first one missing.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class ItemToolUnselectedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvItemName;

  private ItemToolUnselectedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvItemName = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolUnselectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the LinearLayout root reaches bind. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.c7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolUnselectedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lg;
      RecyclerView recyclerView = rootView.findViewById(R.id.lg);
      if (recyclerView == null) {
        break missingId;
      }

      // The constructor stores the TextView found here in tvItemName.
      id = R.id.pr;
      TextView title = rootView.findViewById(R.id.pr);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, matching getRoot's return type.
      return new ItemToolUnselectedLayoutBinding((LinearLayout) rootView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
