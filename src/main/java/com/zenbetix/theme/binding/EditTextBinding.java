/*
 * Binds the FrameLayout-rooted layout R.layout.bh to its EditText and a TextView label. bind
 * resolves the EditText first and then the label, and throws with the resource name of the first
 * missing view.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView label;

  private EditTextBinding(@NonNull FrameLayout rootView, @NonNull EditText editText,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.editText = editText;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the layout root, not parent, reaches bind. When
    // attachToParent is true, the root is then added and parent must be non-null.
    View root = inflater.inflate(R.layout.bh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.er;
      EditText editText = rootView.findViewById(R.id.er);
      if (editText == null) {
        break missingId;
      }

      // R.id.pl is the same id that the caption, header and footer bindings look up, but each
      // lookup stays within its own rootView.
      id = R.id.pl;
      TextView label = rootView.findViewById(R.id.pl);
      if (label == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new EditTextBinding((FrameLayout) rootView, editText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
