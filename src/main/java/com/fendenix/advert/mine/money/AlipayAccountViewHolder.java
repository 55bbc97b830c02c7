/*
 * Caches the number, name and check-icon views of one account row, so each inflated row looks them
 * up once.
 */
package com.fendenix.advert.mine.money;

import android.widget.ImageView;
import android.widget.TextView;

class AlipayAccountViewHolder {
	public TextView accountNoView;
	public TextView accountNameView;
	public ImageView checkView;
	final AlipayAccountAdapter adapter;

	AlipayAccountViewHolder(AlipayAccountAdapter adapter) {
		this.adapter = adapter;
	}
}
