/*
 * Holds the widgets of one direct-fan row; DirectFansAdapter.buildHolder fills the fields and
 * bindViewHolder writes each fan's data into them.
 */
package com.fendenix.advert.mine.thx;

import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * The ViewHolder for [直接粉丝]
 *
 */
class DirectFansViewHolder {

    /**
     * Set once at construction; the widget fields are assigned afterwards by buildHolder.
     */
    final DirectFansAdapter adapter;
    TextView nameView;
    TextView verifyCountView;
    TextView verifyStatusView;
    RoundedImageView avatarView;
    TextView unverifyCountView;
    Button followButton;

    DirectFansViewHolder(DirectFansAdapter adapter) {
        this.adapter = adapter;
    }
}
