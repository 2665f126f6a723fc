package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Wraps the context in the theme overlay from materialThemeOverlay, then reapplies the view's own
 * theme so it wins over the overlay.
 */
public class a {
  /**
   * The {@code attrs} used for {@code android.R.attr.theme} and {@code R.attr.theme}.
   */
  private static final int[] a = new int[]{android.R.attr.theme, R.attr.theme};

  /** The {@code attrs} used for {@code R.attr.materialThemeOverlay}. */
  private static final int[] b_3 = new int[] {R.attr.materialThemeOverlay};

  /** Finds the theme resource from the theme attributes. */
  private static int a(Context context, AttributeSet attrs) {
    // android:theme is used when present; otherwise the app:theme attribute is used.
    TypedArray theme = context.obtainStyledAttributes(attrs, a);
    int themeId = theme.getResourceId(0, 0); // First value from android:theme
    int appThemeId = theme.getResourceId(1, 0); // First value from app:theme
    theme.recycle();

    // android:theme takes precedence over app:theme; 0 means neither attribute was set.
    return themeId == 0 ? appThemeId : themeId;
  }

  /** Finds the theme resources from a theme overlay ID. */
  private static int b(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray themeOverlay =
        context.obtainStyledAttributes(attrs, b_3, defStyleAttr, defStyleRes);

    // 0 when no overlay is set in the attrs, the default style attribute or the default style
    // resource.
    int themeOverlayId = themeOverlay.getResourceId(0, 0);
    themeOverlay.recycle();

    return themeOverlayId;
  }

  /**
   * Returns a {@link ContextThemeWrapper} with the theme overlay applied, or the given context
   * when there is no overlay or it is already applied.
   */
  public static Context c(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int themeOverlayId = b(context, attrs, defStyleAttr, defStyleRes);
    boolean canUseContext = false;
    if (context instanceof ContextThemeWrapper) {
      // The overlay is already applied when the wrapper carries the same theme id, so wrapping
      // again would stack it twice.
      canUseContext = ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;
    }

    if (themeOverlayId != 0 && !canUseContext) {
      final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlayId);
      final int themeId = a(context, attrs);
      if (themeId != 0) {
        // force = true lets the view's own theme override values the overlay set.
        themedContext.getTheme().applyStyle(themeId, true);
      }
      return themedContext;
    } else {
      return context;
    }
  }
}
