/*
 * Draws the strings of data as text rows around the selected index, shifted by a drag offset, with
 * the selected row in black and the others grey. Touch moves add to offset; whenever it passes
 * half a row the selection steps and offset is corrected by the same amount, so the text does not
 * jump. Listeners get selecting on each step and endSelect on release. setData resets the
 * selection to the first item.
 */
package com.evvotec.yunprint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical picker: the chosen item sits in the middle row; dragging scrolls the items and
 * letting go settles on the nearest one and reports it.
 */
public class WheelView extends View {
    /**
     * Layout is sized for five rows, and rowHeight divides the real height by this.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private int selected;
    /**
     * Pixel shift of every row from its resting place: positive moves the text down, 0 at rest.
     */
    private float offset;
    private float lastY;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        selected = 0;
        invalidate();
    }

    /**
     * Out-of-range indexes are ignored, which includes any index while data is empty.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float rowHeight() {
        // Before layout the height is 0, so a row is taken as twice the text size instead.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of twice the text size; resolveSize keeps that unless the parent
        // fixes or caps the height.
        int height = (int) (paint.getTextSize() * 2 * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Example: with rows of 60 px and selected 3, item 5 sits 120 px below the centre,
            // plus the drag offset.
            float y = centerY + (i - selected) * row + offset;
            // Rows more than one row beyond either edge are skipped; partly visible rows still
            // draw.
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the text vertically on y, since
            // ascent is negative.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging up makes offset negative and moved positive: with rows of 60 px, offset
                // -35 rounds to 1, so the next item is selected and offset becomes 25.
                int moved = Math.round(-offset / row);
                // Clamped at both ends, so dragging past the first or last item keeps growing
                // offset without changing the selection.
                int index = Math.max(0, Math.min(data.size() - 1, selected + moved));
                if (index != selected) {
                    offset += (index - selected) * row;
                    selected = index;
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, data.get(selected));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight back to the selected row with no animation, and endSelect
                // fires even when nothing moved.
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, data.get(selected));
                }
                return true;
            default:
                return true;
        }
    }
}
