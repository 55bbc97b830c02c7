/*
 * Holds the rounded image view of one picture cell, tied to the PictureGridAdapter that builds it
 * in getView.
 */
package com.fendenix.advert.mine.order.postorder;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * 类描述：图片列表中的ViewHolder
 */
class PictureViewHolder {

    RoundedImageView pictureView;

    final PictureGridAdapter adapter;

    PictureViewHolder(PictureGridAdapter adapter){
        this.adapter = adapter;
    }
}
