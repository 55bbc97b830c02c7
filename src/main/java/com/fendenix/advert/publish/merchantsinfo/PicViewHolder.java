/*
 * Caches the four views of one MerchantPicAdapter cell, so getView looks them up only when a cell
 * is first inflated.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class PicViewHolder {
    public LinearLayout column;
    public LinearLayout row;
    public RoundedImageView image;
    public TextView title;

}
