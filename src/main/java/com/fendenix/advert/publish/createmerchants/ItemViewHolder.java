/*
 * Caches a row's image and name views for ItemAdapter, stored as the row view's tag.
 */
package com.fendenix.advert.publish.createmerchants;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class ItemViewHolder {
	public RoundedImageView image;
	public TextView name;
	final ItemAdapter adapter;

	ItemViewHolder(ItemAdapter adapter) {
		this.adapter = adapter;
	}
}
