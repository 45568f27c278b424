package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for BubbleView's BubbleLinearLayout: a LinearLayout that is the bubble's body.
 */
public class BubbleLinearLayout extends LinearLayout implements BubbleStyle {
    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
