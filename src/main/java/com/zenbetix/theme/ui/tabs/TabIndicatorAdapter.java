/*
 * Supplies tab titles and the underline indicator for a MagicIndicator CommonNavigator from a list
 * of TabItem. The navigator calls getCount for the tab count, getTitleView for one ScaleTabView
 * per index and getIndicator for the single line under the selected tab. Colors, typefaces, text
 * size and minimum scale live in fields set by the constructor and setters. They are read only
 * when views are built, so a setter call affects views built after it, not views that already
 * exist. A click on a title passes its index and TabItem to the OnTabClickListener.
 */
package com.zenbetix.theme.ui.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.main.bean.TabItem;
import com.zenbetix.theme.view.ScaleTabView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.util.AppResources;

import java.util.ArrayList;

/**
 *
 * MagicIndicator 指示器适配器
 */
public class TabIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * The list is kept by reference, so the count and the titles reflect its contents whenever the
     * navigator rebuilds.
     */
    private final ArrayList<TabItem> mItems;
    /**
     * May be null, in which case title clicks do nothing.
     */
    private final OnTabClickListener clickListener;

    /**
     * 选中态字体颜色
     */
    private int selectedColor;

    /**
     * 默认字体颜色
     */
    private int normalColor;

    /**
     * 指示器颜色
     */
    private int lineColor;

    /**
     * 选中态字体样式：Typeface.NORMAL、Typeface.ITALIC、Typeface.BOLD
     */
    private int selectedTypeface;

    /**
     * 默认字体样式：Typeface.NORMAL、Typeface.ITALIC、Typeface.BOLD
     */
    private int normalTypeface;

    /**
     * 字体大小
     */
    private float textSize;

    /**
     * 最小缩放比例
     */
    private float minScale;

    public TabIndicatorAdapter(@NonNull ArrayList<TabItem> mItems, OnTabClickListener clickListener) {
        this.mItems = mItems;
        this.clickListener = clickListener;

        // Colors are resolved from resources once, at construction; the setters can replace them
        // afterwards.
        this.selectedColor = AppResources.getColorSafe(R.color.ao);
        this.normalColor = AppResources.getColorSafe(R.color.bi);
        this.lineColor = AppResources.getColorSafe(R.color.c6);

        // normalTypeface is not assigned, so it keeps the int default 0, which is the value of
        // Typeface.NORMAL.
        this.selectedTypeface = Typeface.BOLD;
        // The value 18 is passed unchanged to each title view's setTextSize.
        this.textSize = 18;
        this.minScale = 0.83f;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the width given by setLineWidth instead of following the title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Height, width and radius are converted from dp to pixels at the screen density; for
        // example, 20dp becomes 60px at density 3.
        indicator.setLineHeight(SizeUtils.dp2px(2.0f));
        indicator.setLineWidth(SizeUtils.dp2px(20.0f));
        indicator.setRoundRadius(SizeUtils.dp2px(2.0f));
        // Separate interpolators drive the two ends of the line during a page scroll, so the line
        // stretches and then shrinks instead of sliding rigidly.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(lineColor);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTabView simplePagerTitleView = new ScaleTabView(context);
        // index comes from the navigator and must lie between 0 and getCount()-1, or mItems.get
        // throws.
        final TabItem tab = mItems.get(index);
        simplePagerTitleView.setText(tab.getName());
        simplePagerTitleView.setSelectedColor(selectedColor);
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setMSelectedTypeface(selectedTypeface);
        simplePagerTitleView.setMNormalTypeface(normalTypeface);
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setMinScale(minScale);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View p0) {
                // The listener is read through the getter when the click happens, and it receives
                // the index and tab captured when the view was built.
                OnTabClickListener listener = getClickListener();
                if (listener != null) {
                    listener.onTabClick(index, tab);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Nullable
    public final OnTabClickListener getClickListener() {
        return clickListener;
    }

    /**
     * 设置最小缩放比例，default = 0.83
     *
     * @param minScale 最小缩放比例
     */
    public final void setMinScale(float minScale) {
        // Like the other setters, this affects only title views created after the call.
        this.minScale = minScale;
    }

    /**
     * 设置默认颜色
     */
    public final void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * 设置选中颜色
     */
    public final void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * 设置选中字体样式：Typeface.NORMAL、Typeface.ITALIC、Typeface.BOLD
     */
    public final void setSelectedTypeface(int selectedTypeface) {
        this.selectedTypeface = selectedTypeface;
    }

    /**
     * 设置字体大小
     */
    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public static interface OnTabClickListener {

        /**
         * Tab点击事件
         *
         * @param index index
         * @param item  点击的 Tab
         */
        void onTabClick(int index, @NonNull TabItem item);

    }
}
