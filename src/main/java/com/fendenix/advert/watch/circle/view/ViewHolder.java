/*
 * Holds the check and thumbnail image views of one grid cell, stored as its tag.
 */
package com.fendenix.advert.watch.circle.view;

import android.widget.ImageView;

class ViewHolder {
	public ImageView checkBox;
	public ImageView thumbnail;
	
	final FocusMatrixAdapter adapter;
	
	ViewHolder(FocusMatrixAdapter focusmatrixadapter) {
		super();
		adapter = focusmatrixadapter;
	}
}
