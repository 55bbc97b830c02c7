/*
 * Holds the child views of one collected-item row, found once by
 * CollectAdsAdapter.createViewHolder25, plus the adapter that built the row.
 */
package com.fendenix.advert.watch.collectads;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CollectAdsViewHolder
{
	final CollectAdsAdapter adapter;
	CollectAdsViewHolder(CollectAdsAdapter adapter) {
		this.adapter = adapter;
	}
	public ImageView pictureView;
	public ImageView typeBadge;
	public TextView nameView;
	public TextView enterpriseView;
	public LinearLayout enterpriseLayout;
	public ImageView statusIcon;
	public ImageView actionIcon;
	public TextView dateView;
	public ImageView checkBox;
	public ImageView expiredMark;
}
