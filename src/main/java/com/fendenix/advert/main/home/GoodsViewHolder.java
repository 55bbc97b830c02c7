/*
 * Caches the subviews of one GoodsListAdapter row so that recycled rows skip findViewById; it
 * lives in the row's tag.
 */
package com.fendenix.advert.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
	final GoodsListAdapter adapter;

	GoodsViewHolder(GoodsListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView recommendTag;
	public ImageView image;
	public TextView name;
	public TextView price;
	public TextView value;
	public View divider;
}
