package com.cpiz.android.bubbleview;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for BubbleView's BubblePopupWindow: a popup of the given content shown below the view
 * its arrow points to; a touch inside or outside closes it when asked.
 */
public class BubblePopupWindow extends PopupWindow {
    public BubblePopupWindow(View contentView, BubbleStyle bubble) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setCancelOnTouch(boolean cancel) {
        if (cancel) {
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        showAsDropDown(anchor);
    }
}
