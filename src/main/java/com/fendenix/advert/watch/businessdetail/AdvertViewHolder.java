/*
 * Holds the image view and two text views of one advert row, found once at inflation, plus the
 * adapter that created it.
 */
package com.fendenix.advert.watch.businessdetail;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * 广告列表 viewholder
 * 
 */
class AdvertViewHolder {

	public RoundedImageView imageView;
	public TextView nameView;
	public TextView sloganView;
	
	final AdvertListAdapter2 adapter;

	AdvertViewHolder(AdvertListAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

}
