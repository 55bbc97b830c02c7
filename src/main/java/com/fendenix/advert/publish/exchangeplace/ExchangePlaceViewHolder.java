/*
 * Holds one place row's name, location, phone and time views, found once in createPlaceViewHolder
 * and then reused when binding.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.widget.TextView;

public class ExchangePlaceViewHolder {
	public TextView nameView;
	public TextView locationView;
	public TextView phoneView;
	public TextView timeView;
	
	final ExchangePlaceAdapter adapter;

	public ExchangePlaceViewHolder(ExchangePlaceAdapter adapter) {
		this.adapter = adapter;
	}
}
