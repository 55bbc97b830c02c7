/*
 * Caches a grid cell's rounded image view for PictureGridAdapter.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.fendenix.advert.widget.RoundedImageView;

class PictureViewHolder {
    RoundedImageView image;
    final PictureGridAdapter owner;

    PictureViewHolder(PictureGridAdapter adapter)
    {
        this.owner = adapter;
    }
}
