/*
 * Reserves one pixel below every row and paints that pixel in grey_300 across the list's width,
 * minus its left and right padding.
 */
package com.evvotec.yunprint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line under each row of a vertical list.
 */
public class Divider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public Divider(Context context) {
        paint.setColor(ContextCompat.getColor(context, com.evvotec.yunprint.R.color.grey_300));
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This one-pixel bottom offset is what leaves room for the line onDraw paints at each
        // child's bottom.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached to the list are visited, so off-screen rows draw
        // nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
