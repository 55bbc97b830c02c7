/*
 * Holds the text and image views of one region row, so recycled rows skip findViewById.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.widget.ImageView;
import android.widget.TextView;

class ThrowRegionViewHolder {
	
	public TextView textView;
	public ImageView imageView;
	final ThrowRegionAdapter adapter;

	ThrowRegionViewHolder(ThrowRegionAdapter adapter) {
		this.adapter = adapter;
	}
}
