/*
 * Keeps one picker configuration in a single shared instance and opens the picker screen, which
 * reads that configuration back through getInstance(); setGalleryConfig has to be called before
 * open.
 */
package com.evvotec.yunprint.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds the picker's configuration and opens the picker with it.
 */
public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same instance, so open() can be chained right after setting the configuration.
     */
    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        if (galleryConfig.getIHandlerCallBack() != null) {
            galleryConfig.getIHandlerCallBack().onStart();
        }
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
