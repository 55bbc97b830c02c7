/*
 * Holds the address label of one LocationListAdapter row.
 */
package com.mz.platform.common.area;

import android.widget.TextView;

class LocationListHolder {
	TextView nameView;
	final LocationListAdapter adapter;

	LocationListHolder(LocationListAdapter adapter) {
		this.adapter = adapter;
	}
}
