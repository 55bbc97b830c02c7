/*
 * Caches the views of one favourite-product row so FavoriteProductAdapter.bindItem can fill them
 * directly, and keeps the adapter that created it.
 */
package com.fendenix.advert.watch.store.mine;

import android.widget.ImageView;
import android.widget.TextView;

class FavoriteProductHolder {
    public ImageView picture;
    public ImageView typeIcon;
    public TextView nameView;
    public TextView priceView;
    public TextView priceLabel;

    final FavoriteProductAdapter adapter;
    FavoriteProductHolder(FavoriteProductAdapter object) {
        this.adapter = object;
    }
}
