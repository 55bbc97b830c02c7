/*
 * Holds the three views of one enterprise row, filled by EnterpriseListAdapter.createViewHolder2
 * and read by its bindItem, plus the adapter that created it.
 */
package com.fendenix.advert.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class EnterpriseViewHolder {
    public RoundedImageView logoView;
    public TextView nameView;
    public ImageView certifiedIcon;

    final EnterpriseListAdapter adapter;


    EnterpriseViewHolder(EnterpriseListAdapter adapter) {
        this.adapter = adapter;
    }
}
