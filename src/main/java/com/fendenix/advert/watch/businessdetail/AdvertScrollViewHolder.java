/*
 * Caches the views of one advert row built in AdvertScrollAdapter.getView and stored as that row's
 * tag for reuse.
 */
package com.fendenix.advert.watch.businessdetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class AdvertScrollViewHolder {
	public RoundedImageView advertImage;
	public TextView nameText;
	public ImageView typeBadge;
	public LinearLayout container;

	final AdvertScrollAdapter adapter;
	
	AdvertScrollViewHolder(AdvertScrollAdapter adapter) {
		this.adapter = adapter;
	}
}
