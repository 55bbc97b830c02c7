/*
 * Holds one row's image, title, time, status and two action views, plus the adapter that created
 * it.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	ImageView image;
	TextView title;
	TextView timeText;

	TextView statusView;
	TextView actionButton1;
	TextView actionButton2;
	
	final ExchangeGoodManageAdapter adapter;

	ViewHolder(ExchangeGoodManageAdapter adapter) {
		this.adapter = adapter;
	}

}
