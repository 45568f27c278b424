/*
 * Carries the picker's settings from the calling screen to the picker as one object. A Builder
 * collects the image loader, result callback, preselected paths, selection mode, limit, camera
 * flag and photo folder, and build() wraps it. Every getter then reads straight from that Builder.
 */
package com.evvotec.yunprint.ui.imagepicker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picker does: how it shows pictures, whom it tells, how many may be picked, whether the
 * camera is offered and where its photos go.
 */
public class GalleryConfig {
    /**
     * Kept by reference, not copied, so changing the Builder after build() also changes what this
     * config reports.
     */
    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public ImageLoader getImageLoader() {
        return builder.imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return builder.iHandlerCallBack;
    }

    public List<String> getPathList() {
        return builder.pathList;
    }

    public boolean isMultiSelect() {
        return builder.multiSelect;
    }

    public int getMaxSize() {
        return builder.maxSize;
    }

    public boolean isShowCamera() {
        return builder.isShowCamera;
    }

    public String getFilePath() {
        return builder.filePath;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        /**
         * Starts empty. pathList(null) replaces the list, and getPathList then returns null.
         */
        private List<String> pathList = new ArrayList<>();
        private boolean multiSelect;
        /**
         * A default limit of nine. multiSelect(boolean) keeps it; maxSize or the two-argument
         * multiSelect replaces it.
         */
        private int maxSize = 9;
        private boolean isShowCamera;
        /**
         * The value getFilePath returns unless filePath replaces it.
         */
        private String filePath = "/Gallery/Pictures";

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /**
         * Sets mode and limit together; e.g. after multiSelect(true, 3), getMaxSize returns 3.
         */
        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * The picker offers no cropping; a picture order prints pictures whole.
         */
        public Builder crop(boolean crop) {
            return this;
        }

        /**
         * Ignores all five arguments and changes nothing, like the one-argument form.
         */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Returns a new config on each call, but every one of them shares this single Builder.
         */
        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
