package com.mz.platform.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mz.platform.util.AppStorage;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * The app's picture loader: shows and fetches pictures by URL through the universal-image-loader,
 * with a memory cache and a disk cache in the app's cache folder. One instance, configured on the
 * first getInstance.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final com.nostra13.universalimageloader.core.ImageLoader loader;

    private ImageLoader(Context context) {
        loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        setConfig(createConfig(context));
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    /**
     * Loader settings: pictures are cached on disk under the app's cache folder, in "images".
     */
    public static ImageLoaderConfiguration createConfig(Context context) {
        File cacheDir = new File(AppStorage.getCacheDirPath(), "images");
        return new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
    }

    /**
     * Applies the settings unless the loader is already configured; the first settings stay.
     */
    public void setConfig(ImageLoaderConfiguration config) {
        if (!loader.isInited()) {
            loader.init(config);
        }
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, null, (ImageLoadingListener) null);
    }

    public void displayImage(String url, ImageView view, DisplayOptions options) {
        displayImage(url, view, options, (ImageLoadingListener) null);
    }

    public void displayImage(String url, ImageView view, DisplayOptions options, ImageLoadListener listener) {
        displayImage(url, view, options, adapt(listener));
    }

    /**
     * Null options use the loader's defaults. A size in the options sets the decode size,
     * otherwise the view's size does.
     */
    public void displayImage(String url, ImageView view, DisplayOptions options, ImageLoadingListener listener) {
        loader.displayImage(url, new ImageViewAware(view), uilOptions(options), targetSize(options), listener, null);
    }

    public void display(String url, ImageView view) {
        displayImage(url, view);
    }

    public void display(String url, ImageView view, DisplayOptions options) {
        displayImage(url, view, options);
    }

    public void load(String url, ImageView view, DisplayOptions options) {
        displayImage(url, view, options);
    }

    /**
     * Fetches the picture into the caches and shows it in the view.
     */
    public void loadImage(String url, ImageView view) {
        displayImage(url, view);
    }

    /**
     * Fetches the picture without a view; the listener receives the bitmap.
     */
    public void loadImage(String url, ImageLoadListener listener) {
        loader.loadImage(url, adapt(listener));
    }

    public void loadImage(String url, DisplayOptions options, ImageLoadListener listener) {
        loader.loadImage(url, targetSize(options), uilOptions(options), adapt(listener));
    }

    public void cancelDisplayTask(ImageView view) {
        loader.cancelDisplayTask(view);
    }

    /**
     * Frees the pictures held in memory; the disk cache stays.
     */
    public void release() {
        loader.clearMemoryCache();
    }

    private static DisplayImageOptions uilOptions(DisplayOptions options) {
        return options == null || !options.enabled ? null : options.options;
    }

    private static ImageSize targetSize(DisplayOptions options) {
        if (options == null || options.width <= 0 || options.height <= 0) {
            return null;
        }
        return new ImageSize(options.width, options.height);
    }

    private static ImageLoadingListener adapt(final ImageLoadListener listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, view, new ImageLoadFailure(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
