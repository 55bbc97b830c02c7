package com.mz.platform.util.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Progress of one picture load through ImageLoader. Callbacks run on the main thread.
 */
public interface ImageLoadListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, ImageLoadFailure failure);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
