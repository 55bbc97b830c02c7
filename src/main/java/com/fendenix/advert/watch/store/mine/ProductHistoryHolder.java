/*
 * Caches one history row's picture, type icon, name and time views for
 * ProductHistoryAdapter.bindItem, plus a reference to the adapter that created it.
 */
package com.fendenix.advert.watch.store.mine;

import android.widget.ImageView;
import android.widget.TextView;

class ProductHistoryHolder {
    public ImageView picture;
    public ImageView typeIcon;
    public TextView nameView;
    public TextView timeView;

    final ProductHistoryAdapter adapter;
    ProductHistoryHolder(ProductHistoryAdapter object) {
        this.adapter = object;
    }
}
