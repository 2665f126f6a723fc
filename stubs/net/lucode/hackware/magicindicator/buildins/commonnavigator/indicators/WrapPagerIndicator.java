/*
 * Stand-in for MagicIndicator's WrapPagerIndicator (not served here): a filled rounded box around
 * the current title's text that moves from title to title with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int verticalPadding;
    private final int horizontalPadding;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private List<PositionData> positions = new ArrayList<>();

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        verticalPadding = (int) (6 * density);
        horizontalPadding = (int) (10 * density);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        PositionData current = PositionData.at(positions, position);
        PositionData next = PositionData.at(positions, position + 1);
        box.left = current.contentLeft - horizontalPadding
                + (next.contentLeft - current.contentLeft) * positionOffset;
        box.right = current.contentRight + horizontalPadding
                + (next.contentRight - current.contentRight) * positionOffset;
        box.top = current.contentTop - verticalPadding
                + (next.contentTop - current.contentTop) * positionOffset;
        box.bottom = current.contentBottom + verticalPadding
                + (next.contentBottom - current.contentBottom) * positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = box.height() / 2;
        canvas.drawRoundRect(box, radius, radius, paint);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }
}
