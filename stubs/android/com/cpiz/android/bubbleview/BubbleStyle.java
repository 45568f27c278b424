package com.cpiz.android.bubbleview;

/**
 * Stand-in for BubbleView's BubbleStyle (com.cpiz.android.bubbleview), which no registry serves: a
 * bubble with an arrow on one side.
 */
public interface BubbleStyle {
    enum ArrowDirection {
        Up
    }
}
