/*
 * Holds the row views that SearchProductAdapter.createHolder looks up and bindHolder fills, plus
 * that adapter.
 */
package com.fendenix.advert.watch.store;

import android.widget.ImageView;
import android.widget.TextView;

class SearchProductHolder {
	public ImageView thumbView;
	public ImageView badgeView;
	public TextView nameView;
	public TextView priceView;
	public TextView typeView;
	final SearchProductAdapter adapter;

	SearchProductHolder(SearchProductAdapter adapter) {
		this.adapter = adapter;
	}
}
