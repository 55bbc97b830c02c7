/*
 * Holds the name label and checkbox of one BaiduAreaAdapter row, kept in the row's tag.
 */
package com.mz.platform.common.area;

import android.widget.CheckBox;
import android.widget.TextView;

class BaiduAreaHolder {
	TextView nameView;
	CheckBox checkBox;
	final BaiduAreaAdapter adapter;
	BaiduAreaHolder(BaiduAreaAdapter adapter) {
		this.adapter = adapter;
	}

}
