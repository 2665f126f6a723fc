package com.zenbetix.libwallpaper.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * {@link ViewPager} Transformation that causes a horizontally swiped page
 * to zoom out.
 *
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 1f ;

    @Override
    public void transformPage(View view, float position) {
        // Position 0 is centred and ±1 is one page away. Scale runs from 1 down to 0.5, so 0.5
        // gives 0.75 and -2 gives 0.
        if (position <= 1) { // (-Infinity,1]
            float currentScale = (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            view.setScaleX(currentScale);
            if (position > 0) {
                // Shifts side pages 1 to 2 px toward the centre.
                view.setTranslationX(-currentScale * 2);
            } else if (position < 0) {
                view.setTranslationX(currentScale * 2);
            }
            view.setScaleY(currentScale);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
