/*
 * Caches a year row's three text views and its status icon, stored as the row's tag so getView can
 * reuse them.
 */
package com.fendenix.advert.watch.consumerbank;

import android.widget.ImageView;
import android.widget.TextView;

class YearItemHolder {
	final ConsumeRecordYearAdapter adapter;
	
	TextView earnIntegralText;
	TextView standardText;
	TextView consecutiveYearText;
	ImageView statusIcon;
	
	YearItemHolder(ConsumeRecordYearAdapter adapter) {
		this.adapter = adapter;
	}
}
