package com.fendenix.advert.watch.store;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one shop product row (R.layout.mt), looked up once by SilverProductAdapter.createHolder.
 */
class SilverProductHolder {
	public ImageView deliveryIcon;
	public ImageView pickupIcon;
	public ImageView pictureView;
	public TextView nameView;
	public TextView priceView;
	public TextView distanceView;
	public ImageView recommendIcon;
	public TextView distanceLabel;
	public TextView unitValueView;
	public LinearLayout priceLayout;
	public TextView priceLabel;
	public TextView unitLabel;
	final SilverProductAdapter adapter;

	SilverProductHolder(SilverProductAdapter adapter) {
		this.adapter = adapter;
	}
}
