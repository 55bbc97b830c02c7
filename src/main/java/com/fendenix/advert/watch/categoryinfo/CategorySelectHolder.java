/*
 * Caches the icon and name views of one category-select row.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.widget.ImageView;
import android.widget.TextView;

class CategorySelectHolder {
	public ImageView icon;
	public TextView name;
	final CategorySelectAdapter adapter;
	CategorySelectHolder(CategorySelectAdapter adapter){
		this.adapter = adapter;
	}
}
