/*
 * Holds the address label and checkbox of one LocationHistoryAdapter row.
 */
package com.mz.platform.common.area;

import android.widget.CheckBox;
import android.widget.TextView;

class LocationHolder {
	TextView nameView;
	CheckBox checkBox;
	final LocationHistoryAdapter adapter;
	LocationHolder(LocationHistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
