package com.mz.platform.util.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * How one kind of picture is shown: placeholders, caching, decode size and displayer. ImageLoader
 * hands these to the universal-image-loader. Built through DisplayOptions.Builder (see
 * BitmapUtils.createOptionsForType).
 */
public class DisplayOptions {
    final DisplayImageOptions options;
    /**
     * Decode size in pixels. 0 leaves the size to the target view.
     */
    final int width, height;
    /**
     * Server URL suffix kind (BitmapUtils.getSuffix). Kept with the options; the loader requests
     * the URL as given.
     */
    final int suffixType;
    /**
     * When false the loader shows the picture with its default options instead of these.
     */
    public boolean enabled = true;

    DisplayOptions(Builder builder) {
        options = builder.options.build();
        width = builder.width;
        height = builder.height;
        suffixType = builder.suffixType;
    }

    public static class Builder {
        private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        private int width, height, suffixType;

        public Builder setCacheInMemory(boolean value) {
            options.cacheInMemory(value);
            return this;
        }

        public Builder setCacheOnDisk(boolean value) {
            options.cacheOnDisk(value);
            return this;
        }

        public Builder setWidth(int value) {
            width = value;
            return this;
        }

        public Builder setHeight(int value) {
            height = value;
            return this;
        }

        public Builder setLoadingImage(int resId) {
            options.showImageOnLoading(resId);
            return this;
        }

        public Builder setEmptyUriImage(int resId) {
            options.showImageForEmptyUri(resId);
            return this;
        }

        public Builder setFailImage(int resId) {
            options.showImageOnFail(resId);
            return this;
        }

        public Builder setSuffixType(int type) {
            suffixType = type;
            return this;
        }

        public Builder setDisplayer(BitmapDisplayer displayer) {
            options.displayer(displayer);
            return this;
        }

        public Builder setScaleType(ImageScaleType type) {
            options.imageScaleType(type);
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
