/*
 * Applies the platform horizontal progress style as the default style and fixes the maximum at
 * 100, so progress values are percentages.
 */
package com.evvotec.yunprint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar from 0 to 100.
 */
public class MyHoriztalProgressBar extends ProgressBar {
    public MyHoriztalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
