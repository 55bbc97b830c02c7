/*
 * Holds one manager row's avatar, phone and name views, found once in createManagerViewHolder and
 * then reused when binding.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.widget.ImageView;
import android.widget.TextView;

public class ExchangeManagerViewHolder {
	public ImageView avatarView;
	public TextView phoneView;
	public TextView nameView;

	final ExchangeManagerAdapter adapter;

	public ExchangeManagerViewHolder(ExchangeManagerAdapter adapter) {
		this.adapter = adapter;
	}
}
