package com.fendenix.advert.watch.businessdetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * Built once per inflated row by createHolder. sloganText shows the Slogen field.
 */
class AdvertListViewHolder {
	public RoundedImageView advertImage;
	public TextView nameText;
	public TextView sloganText;
	public ImageView typeBadge;

	public LinearLayout container;
	
	final AdvertListAdapter adapter;
	
	AdvertListViewHolder(AdvertListAdapter adapter) {
		this.adapter = adapter;
	}
}
