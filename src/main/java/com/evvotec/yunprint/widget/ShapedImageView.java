/*
 * Clips the whole drawing area to a rounded rectangle, with the radius from the round_radius5_fix
 * dimension, before ImageView draws the picture.
 */
package com.evvotec.yunprint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners.
 */
public class ShapedImageView extends ImageView {
    private final Path clip = new Path();
    private final float radius;

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(com.evvotec.yunprint.R.dimen.round_radius5_fix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows the current size; reset drops the previous
        // rectangle.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, or the image would paint with square
        // corners.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
