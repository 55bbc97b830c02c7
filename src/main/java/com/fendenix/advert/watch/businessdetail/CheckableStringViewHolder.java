/*
 * Holds a row's text and check views, found once at inflation, and the adapter that created it.
 */
package com.fendenix.advert.watch.businessdetail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 单选对应文字  viewholder
 *
 */
class CheckableStringViewHolder {
	
	TextView nameView;
	ImageView checkView;
	final CheckableStringAdapter adapter;
	
	CheckableStringViewHolder(CheckableStringAdapter adapter) {
		this.adapter = adapter;
	}
	
}
