/*
 * Caches the six child views of one home-card row, so DataAnalysisHomeAdapter.getView looks them
 * up only once per inflated view.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.widget.ImageView;
import android.widget.TextView;

class HomeViewHolder {
	final DataAnalysisHomeAdapter adapter;

	ImageView logoView;
	TextView typeView;
	TextView name1View;
	TextView value1View;
	TextView name2View;
	TextView value2View;

	HomeViewHolder(DataAnalysisHomeAdapter adapter) {
		this.adapter = adapter;
	}
}
