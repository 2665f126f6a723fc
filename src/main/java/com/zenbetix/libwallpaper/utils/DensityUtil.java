/*
 * Converts dp values to pixels and reports the display size, looked up through the application
 * context each time.
 */
package com.zenbetix.libwallpaper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import com.component.common.base.BaseApplication;

public class DensityUtil {

		public static int dip2px(Context context, float f) {
			// Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
			// density 2.75 gives 27.5 + 0.5 = 28.
			return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5F);
		}

		public static int dp2px(float dipValue) {
			// Uses the system resources' density, so no Context is needed.
			final float scale = Resources.getSystem().getDisplayMetrics().density;
			return (int) (dipValue * scale + 0.5f);
		}

	public static int getWindowWidth() {
		return getScreenWidth();
	}

	public static int getWindowHeigth() {
		return getScreenHeight();
	}

	public static int getScreenWidth() {
		WindowManager windowManager = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return -1;
		}
		Point point = new Point();
		// getRealSize gives the full display size, including areas taken by system bars; -1 is
		// returned instead when the window service is missing.
		windowManager.getDefaultDisplay().getRealSize(point);
		return point.x;
	}

	public static int getScreenHeight() {
		WindowManager windowManager = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return -1;
		}
		Point point = new Point();
		windowManager.getDefaultDisplay().getRealSize(point);
		return point.y;
	}
	}
