/*
 * Turns a pager navigator's callbacks into the look of one tab title. onSelected and onDeselected
 * swap between two colour and typeface-style pairs, and onEnter and onLeave get a 0-to-1 fraction
 * and use it to set the scale between minScale and 1. Call the setters before the first callback,
 * because the selected and normal colours stay 0 until they are set.
 */
package com.zenbetix.theme.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title that takes the selected colour and typeface style when its page is selected, and
 * grows from minScale to full size while its page scrolls in (and shrinks back while it leaves).
 */
public class ScaleTabView extends TextView implements IPagerTitleView {
    /**
     * Applied only in onSelected, so a new selected colour shows at the next selection, not at
     * once.
     */
    private int selectedColor;
    private int normalColor;
    private int mSelectedTypeface = Typeface.BOLD;
    private int mNormalTypeface = Typeface.NORMAL;
    private float minScale = 0.75f;

    public ScaleTabView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10dp converted to pixels for the screen density; vertical padding stays 0.
        int padding = SizeUtils.dp2px(10f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once, so the title has its normal colour before any onDeselected call.
        setTextColor(normalColor);
    }

    public void setMSelectedTypeface(int style) {
        this.mSelectedTypeface = style;
    }

    public void setMNormalTypeface(int style) {
        this.mNormalTypeface = style;
        setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        // Starts the view at the shrunken size, so the tab stays small until onEnter grows it.
        setScaleX(minScale);
        setScaleY(minScale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        // defaultFromStyle picks the default font family in the given style, so it replaces any
        // custom typeface set earlier.
        setTypeface(Typeface.defaultFromStyle(mSelectedTypeface));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(Typeface.defaultFromStyle(mNormalTypeface));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Goes in a straight line from 1 at leavePercent 0 to minScale at 1. With minScale 0.75
        // and leavePercent 0.4 the scale is 1 - 0.25 * 0.4 = 0.9.
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirrors onLeave. With minScale 0.75 and enterPercent 0.4 the scale is 0.75 + 0.25 * 0.4
        // = 0.85, and both axes take the same value, so the text keeps its proportions.
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
