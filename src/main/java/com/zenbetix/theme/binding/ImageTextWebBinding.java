/*
 * Binds the FrameLayout-rooted layout R.layout.au to an ImageView, a title TextView and a WebView.
 * The one-argument inflate creates a detached instance by passing a null parent. The
 * three-argument form inflates and then calls bind, which checks the three children in order and
 * throws naming the first missing one.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class ImageTextWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private ImageTextWebBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null and attachToParent false, addView is never reached, so this overload works
    // without any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.au, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ImageView at R.id.h4 is checked first, so a layout lacking it fails with R.id.h4's
      // name before title or webView are looked up.
      id = R.id.h4;
      ImageView icon = rootView.findViewById(R.id.h4);
      if (icon == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView title = rootView.findViewById(R.id.q4);
      if (title == null) {
        break missingId;
      }

      id = R.id.qk;
      WebView webView = rootView.findViewById(R.id.qk);
      if (webView == null) {
        break missingId;
      }

      return new ImageTextWebBinding((FrameLayout) rootView, icon, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
