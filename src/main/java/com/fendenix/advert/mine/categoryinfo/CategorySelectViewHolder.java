/*
 * Caches one category choice row's image and name views for CategorySelectAdapter.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.widget.ImageView;
import android.widget.TextView;

class CategorySelectViewHolder {
    public ImageView image;
    public TextView nameView;
    final CategorySelectAdapter owner;

    CategorySelectViewHolder(CategorySelectAdapter adapter)
    {
        this.owner = adapter;
    }
}
