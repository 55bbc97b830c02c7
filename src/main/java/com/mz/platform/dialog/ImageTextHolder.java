/*
 * Caches the icon and label views of one ImageTextAdapter row for reuse.
 */
package com.mz.platform.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图文视图容器。
 *
 */
class ImageTextHolder {
    final ImageTextAdapter adapter;
    ImageView icon;
    TextView label;

    ImageTextHolder(ImageTextAdapter adapter) {
        this.adapter = adapter;
    }
}
