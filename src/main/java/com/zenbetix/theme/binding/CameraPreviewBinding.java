/*
 * Gives typed access to a FrameLayout-rooted layout that holds a camera PreviewView and a
 * LinearLayout. inflate creates the tree and hands it to bind, which requires three child ids and
 * throws, naming the first one absent.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;

public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LinearLayout container;

  /**
   * Stores the preview view and the container that bind found, alongside the FrameLayout root.
   */
  private CameraPreviewBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
      @NonNull ImageView imageView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root, then attaches
    // manually. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.a6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookup order sets which id gets reported: if several views are missing, only the first in
    // this sequence appears in the message.
    missingId: {
      id = R.id.cm;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iy;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Passing a child of the tree or a
      // differently rooted view throws ClassCastException.
      return new CameraPreviewBinding((FrameLayout) rootView, previewView, imageView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
