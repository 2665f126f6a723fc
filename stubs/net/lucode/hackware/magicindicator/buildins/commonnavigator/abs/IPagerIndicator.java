/*
 * Stand-in for MagicIndicator's IPagerIndicator (not served here): the mark drawn under the
 * titles, which follows the pager between the titles' positions.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * One entry per title, in the navigator's coordinates; given again after each layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
