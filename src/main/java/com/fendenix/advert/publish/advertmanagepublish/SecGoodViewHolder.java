/*
 * Caches the image, name and price views of one goods row for rebinding.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class SecGoodViewHolder {
    RoundedImageView image;
    TextView nameText;
    TextView priceText;
}
