/*
 * Caches the child views of one goods row, so SilverGoodAdapter.getView looks them up only once
 * per inflated view.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.widget.ImageView;
import android.widget.TextView;

class SilverGoodViewHolder {
	final SilverGoodAdapter adapter;

	ImageView imageView;
	TextView nameView;
	TextView countLabelView;
	TextView priceView;
	TextView allPromiseView;
	TextView currentPromiseView;

	SilverGoodViewHolder(SilverGoodAdapter adapter) {
		this.adapter = adapter;
	}
}
