/*
 * Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview, not served here): a TextView
 * whose solid background colour (android:background or setBackgroundColor) is drawn with rounded
 * ends, the corner radius being half the view's height.
 */
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private GradientDrawable roundBackground;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) getBackground()).getColor());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (roundBackground == null) {
            roundBackground = new GradientDrawable();
            roundBackground.setCornerRadius(getHeight() / 2f);
        }
        roundBackground.setColor(color);
        setBackground(roundBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (roundBackground != null) {
            roundBackground.setCornerRadius(h / 2f);
        }
    }
}
