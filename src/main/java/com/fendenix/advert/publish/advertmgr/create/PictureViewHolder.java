/*
 * Holds one picture cell's image and selection mark, stored as the row view's tag for reuse.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class PictureViewHolder {
    RoundedImageView image;
    TextView selectedMark;

    final PictureAdapter adapter;

    PictureViewHolder(PictureAdapter a) {
        adapter = a;
    }
}
