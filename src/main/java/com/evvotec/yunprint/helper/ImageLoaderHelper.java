/*
 * Thin wrappers over Glide that load an image from a path or a file into an ImageView. The plain
 * loaders show a placeholder drawable while loading, and the crop loader produces a square
 * thumbnail.
 */
package com.evvotec.yunprint.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvotec.yunprint.R;

import java.io.File;

public class ImageLoaderHelper {
    public static void loadImage(Context context, String path, ImageView view) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.icon_real)
                .into(view);
    }

    public static void loadCropImage(Context context, File file, ImageView view) {
        // The same pixel size is used for width and height, so the centered crop fills an
        // image_size square.
        int size = context.getResources().getDimensionPixelSize(R.dimen.image_size);
        Glide.with(context)
                .load(file)
                .override(size, size)
                .centerCrop()
                .into(view);
    }

    public static void loadImage(Context context, File file, ImageView view) {
        Glide.with(context)
                .load(file)
                .placeholder(R.drawable.icon_real)
                .into(view);
    }
}
