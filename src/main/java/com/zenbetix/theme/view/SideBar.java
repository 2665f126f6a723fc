/*
 * Splits its height into 27 equal cells, one per entry of LETTERS. onDraw paints each letter
 * centred in its cell, and onTouchEvent maps the finger's y to a cell index. The field chosen
 * links the two: a touch sets it, the next draw shows that letter in blue and bold, and lifting
 * the finger sets it back to -1 so no letter is highlighted.
 */
package com.zenbetix.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Vertical index of the letters A to Z and "#". Touching or sliding over it reports the letter
 * under the finger and shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchingLetterListener listener;
    private TextView textView;
    /**
     * Index into LETTERS of the highlighted letter, or -1 while no finger is down.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text size is 12dp in pixels, so the letters keep their physical size on any density.
        paint.setTextSize(SizeUtils.dp2px(12f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a view 540px tall gives 540 / 27 = 20px per cell.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            paint.setFakeBoldText(i == chosen);
            // ascent is negative, so (cellHeight - ascent - descent) / 2 places the baseline so
            // that the text's vertical middle sits on the middle of the cell.
            float baseline = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a 540px height, y = 105 gives 105 / 540 * 27 = 5.25, which is cast to
        // 5, the letter F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped, so a finger that slides above or below the bar still selects A or #.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        int action = event.getActionMasked();
        // Up or cancel ends the touch before any letter is reported, even if the finger has
        // reached a new cell.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The listener fires only when the cell changes, so sliding inside one cell reports its
        // letter once.
        if (index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true for ACTION_DOWN keeps the later move and up events coming to this view.
        return true;
    }
}
