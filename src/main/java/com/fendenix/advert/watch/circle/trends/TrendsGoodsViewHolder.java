/*
 * Holds one row's image, name and price views, plus the owning adapter.
 */
package com.fendenix.advert.watch.circle.trends;

import android.widget.ImageView;
import android.widget.TextView;

class TrendsGoodsViewHolder {
	public ImageView image;
	public TextView name;
	public TextView price;
	final TrendsGoodsAdapter adapter;

	TrendsGoodsViewHolder(TrendsGoodsAdapter adapter) {
		this.adapter = adapter;
	}
}
