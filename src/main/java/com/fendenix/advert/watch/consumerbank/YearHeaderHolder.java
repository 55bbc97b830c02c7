/*
 * Holds a year header's text view, stored as the header's tag for reuse.
 */
package com.fendenix.advert.watch.consumerbank;

import android.widget.TextView;

class YearHeaderHolder {
	final ConsumeRecordYearAdapter adapter;
	
	TextView yearText;
	
	YearHeaderHolder(ConsumeRecordYearAdapter adapter) {
		this.adapter = adapter;
	}
}
