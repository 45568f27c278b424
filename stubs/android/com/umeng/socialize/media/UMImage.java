package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image: a picture by URL or by resource id.
 */
public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
