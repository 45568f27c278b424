/*
 * Draws gallery pictures with Glide. It shows a placeholder while loading, center-crops the image
 * and then rounds all four corners by the round_radius5_fix dimension. The width and height
 * arguments are not used, and clearMemoryCache does nothing.
 */
package com.evvotec.yunprint.ui.imagepicker;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.widget.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {

    private static final String TAG = GlideImageLoader.class.getSimpleName();



    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView loader, int width, int height) {
        // getDimensionPixelSize returns the radius already in pixels for the screen density, which
        // is the unit the corner transformation is given.
        int imageRadius = context.getResources().getDimensionPixelSize(R.dimen.round_radius5_fix);
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.ic_picture)
                .bitmapTransform(new CenterCrop(activity), new RoundedCornersTransformation(context, imageRadius,
                        0, RoundedCornersTransformation.CornerType.ALL))
                .into(loader);

    }

    @Override
    public void clearMemoryCache() {

    }

}
