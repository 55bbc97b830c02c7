/*
 * Holds a date header's text view, stored as the header view's tag for reuse.
 */
package com.fendenix.advert.watch.consumerbank;

import android.widget.TextView;

class ConsumeRecordDateHolder {
	final ConsumeRecordListAdapter adapter;
	
	TextView dateText;
	
	ConsumeRecordDateHolder(ConsumeRecordListAdapter adapter) {
		this.adapter = adapter;
	}
}
