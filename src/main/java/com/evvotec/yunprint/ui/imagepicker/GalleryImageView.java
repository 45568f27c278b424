package com.evvotec.yunprint.ui.imagepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square picture cell of the picker: as high as it is wide.
 */
public class GalleryImageView extends ImageView {
    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
