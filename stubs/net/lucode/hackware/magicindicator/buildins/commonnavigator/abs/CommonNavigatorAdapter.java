/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (not served here): what a CommonNavigator
 * asks for its tabs.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * The view drawn under the titles, or null for none.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
