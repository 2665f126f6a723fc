/*
 * Stand-in for MagicIndicator's PositionData (not served here): where one title and its text lie.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

import java.util.List;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int horizontalCenter() {
        return (left + right) / 2;
    }

    /**
     * The entry at index, or the nearest one when index lies past either end.
     */
    public static PositionData at(List<PositionData> list, int index) {
        return list.get(Math.max(0, Math.min(index, list.size() - 1)));
    }
}
