/*
 * View binding for a FrameLayout-rooted screen that bind checks for thirteen required children,
 * from a camera PreviewView and a ClockView through eight image views to a LinearLayout, a
 * RecyclerView and a TextView. Only six of them, plus the root, are kept as public fields; the
 * rest must exist for bind to succeed and are dropped in the constructor. inflate creates the
 * layout and hands the root to bind, which throws on the first missing id.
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
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.R;
import com.zenbetix.theme.view.ClockView;

public final class PreviewHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ClockView clockView;

  /**
   * Holds the view found under R.id.h4, which is the constructor's assistantSettingsView argument,
   * not the one found under R.id.h1.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Of the eight ImageView arguments, only assistantSettingsView is stored. The parameter order
   * must match the call in bind, since several arguments share the ImageView type and a swap would
   * still compile.
   */
  private PreviewHomeBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
      @NonNull ClockView clockView, @NonNull ImageView settingsView,
      @NonNull ImageView assistantSettingsView, @NonNull ImageView silentView,
      @NonNull ImageView vibrationView, @NonNull ImageView aiCallView,
      @NonNull ImageView calculatorView, @NonNull ImageView cameraView,
      @NonNull ImageView calendarView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.clockView = clockView;
    this.imageView = assistantSettingsView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent's layout params apply, then added by hand. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.a5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Lookups run in a fixed order. For example, a layout lacking both the calendar image and the
    // title reports R.id.i0, the earlier of the two.
    missingId: {
      id = R.id.cm;
      // findViewById's result is cast to the declared type on assignment. If a view with this id
      // has another class, ClassCastException is thrown rather than taking the missing-view path.
      PreviewView previewView = rootView.findViewById(R.id.cm);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.d8;
      ClockView clockView = rootView.findViewById(R.id.d8);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.h1;
      ImageView settingsView = rootView.findViewById(R.id.h1);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.h4;
      ImageView assistantSettingsView = rootView.findViewById(R.id.h4);
      if (assistantSettingsView == null) {
        break missingId;
      }

      id = R.id.h5;
      ImageView silentView = rootView.findViewById(R.id.h5);
      if (silentView == null) {
        break missingId;
      }

      id = R.id.h6;
      ImageView vibrationView = rootView.findViewById(R.id.h6);
      if (vibrationView == null) {
        break missingId;
      }

      id = R.id.h7;
      ImageView aiCallView = rootView.findViewById(R.id.h7);
      if (aiCallView == null) {
        break missingId;
      }

      id = R.id.hw;
      ImageView calculatorView = rootView.findViewById(R.id.hw);
      if (calculatorView == null) {
        break missingId;
      }

      id = R.id.hx;
      ImageView cameraView = rootView.findViewById(R.id.hx);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.i0;
      ImageView calendarView = rootView.findViewById(R.id.i0);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.it;
      LinearLayout contentLayout = rootView.findViewById(R.id.it);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lg;
      RecyclerView recyclerView = rootView.findViewById(R.id.lg);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.q2;
      TextView titleView = rootView.findViewById(R.id.q2);
      if (titleView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws on this cast.
      return new PreviewHomeBinding((FrameLayout) rootView, previewView, clockView, settingsView,
          assistantSettingsView, silentView, vibrationView, aiCallView, calculatorView, cameraView,
          calendarView, contentLayout, recyclerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
