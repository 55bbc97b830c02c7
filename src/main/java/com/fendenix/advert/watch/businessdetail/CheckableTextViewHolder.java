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
class CheckableTextViewHolder {
	
	TextView nameView;
	ImageView checkView;
	final CheckableTextAdapter adapter;
	
	CheckableTextViewHolder(CheckableTextAdapter adapter) {
		this.adapter = adapter;
	}
	
}
