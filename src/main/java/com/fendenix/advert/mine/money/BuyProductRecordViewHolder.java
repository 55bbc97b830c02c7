/*
 * Caches the views of either a record row or a date header; rows fill the record fields and
 * headers fill only dateView.
 */
package com.fendenix.advert.mine.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class BuyProductRecordViewHolder {
	View rootView;
	TextView titleView;
	RoundedImageView pictureView;
	ImageView badgeView;
	TextView superNameView;
	TextView descView;
	TextView timeView;
	TextView amountView;
	TextView dateView;
	final BuyProductRecordAdapter adapter;

	BuyProductRecordViewHolder(BuyProductRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
