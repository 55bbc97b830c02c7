package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.widget.RoundedImageView;

/**
 * Holds the image view of one grid cell. owner is the adapter that created it.
 */
class PictureViewHolder {
    RoundedImageView image;
    final PictureGridAdapter owner;

    PictureViewHolder(PictureGridAdapter adapter)
    {
        this.owner = adapter;
    }
}
