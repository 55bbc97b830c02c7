/*
 * Holds the views of one search-record row, kept in the row's tag for reuse.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CategorySearchHolder {
	TextView text;
 	ImageView deleteIcon;
	View divider;
	final CategorySearchRecordAdapter adapter;
	CategorySearchHolder(CategorySearchRecordAdapter adapter){
		this.adapter = adapter;
	}
}
