/*
 * Holds one RecommendListAdapter row's icon, name and description views, stored in the row's tag.
 */
package com.fendenix.advert.main.home;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final RecommendListAdapter adapter;
	
	ItemViewHolder(RecommendListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView icon;
	public TextView name;
	public TextView desc;
}
