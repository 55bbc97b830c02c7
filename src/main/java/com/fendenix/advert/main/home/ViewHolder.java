/*
 * Caches the four child views of one row, stored as the row's tag by HomeEntryAdapter.getView so
 * recycled rows skip findViewById.
 */
package com.fendenix.advert.main.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.RoundedCountView;

class ViewHolder {
	final HomeEntryAdapter adapter;

	public ImageView icon;
	public TextView title;
	public RoundedCountView countView;
	public ImageView flagView;

	ViewHolder(HomeEntryAdapter adapter)
	{
		this.adapter = adapter;
	}
}
