package com.fendenix.advert.watch.categoryinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder of the classified info list, stored in the row's tag.
 */
class CategoryInfoListHolder {
	public ImageView icon;
	public ImageView identityIcon;
	public TextView title;
	public TextView praiseText;
	public TextView addressText;
	public TextView categoryText;
	public TextView companyText;
	public View divider;
	final CategoryInfoListAdapter adapter;
	CategoryInfoListHolder(CategoryInfoListAdapter adapter){
		this.adapter = adapter;
	}
}
