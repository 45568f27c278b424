/*
 * Contract the gallery uses to draw images. Because it extends Serializable, every implementation
 * is Serializable as well.
 */
package com.evvotec.yunprint.ui.imagepicker;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;

/**
 *  desc   :  图片加载器，支持传入自定义图片加载器,只要实现ImageLoader接口，重写displayImage方法就好
 */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, Context context, String path, GalleryImageView imageView, int width, int height);

    void clearMemoryCache();
}
