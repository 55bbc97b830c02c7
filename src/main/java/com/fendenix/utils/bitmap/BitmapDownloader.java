package com.fendenix.utils.bitmap;

import android.widget.ImageView;

/**
 * 把网络图片显示到 ImageView 上。宽高以 dp 计，图片按其缩小解码。
 */
public interface BitmapDownloader
{
    void download(String url, ImageView imageView);

    /**
     * @param showDefault 加载中和加载失败时是否显示默认图
     */
    void download(String url, ImageView imageView, boolean showDefault);

    /**
     * @param defaultResId 加载中和加载失败时显示的图
     */
    void download(String url, ImageView imageView, int defaultResId);

    void download(String url, ImageView imageView, int width, int height);

    void download(String url, ImageView imageView, int width, int height, boolean showDefault);

    void download(String url, ImageView imageView, int width, int height, int defaultResId);
}
