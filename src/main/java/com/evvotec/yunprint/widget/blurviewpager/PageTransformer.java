/*
 * Scales and fades each page by its distance from the centre: position 0 is full size and opaque,
 * and one page away or more it stays at 85% size and 60% opacity.
 */
package com.evvotec.yunprint.widget.blurviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades the pages beside the current one.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Half a page off gives scale 0.925 and alpha 0.8.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.4f * distance);
    }
}
