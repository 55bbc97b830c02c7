/*
 * Holds one picture cell's container and both image views, stored in the cell's tag.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.widget.LinearLayout;

import com.fendenix.advert.widget.RoundedImageView;

class PictureViewHolder {
    LinearLayout container;
    RoundedImageView primaryImage;
    RoundedImageView secondaryImage;
}
