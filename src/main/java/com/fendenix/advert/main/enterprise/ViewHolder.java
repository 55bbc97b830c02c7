/*
 * Caches one SelectAdapter row's child views, set as the row's tag, so recycled rows reuse them
 * without calling findViewById again.
 */
package com.fendenix.advert.main.enterprise;

import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.RoundedCountView;

class ViewHolder {

	final SelectAdapter adapter;  

	public TextView name;  
	public ImageView icon; 
	public RoundedCountView countView;
	public TextView description;

	ViewHolder(SelectAdapter adapter) {  
		this.adapter = adapter;  
	}  
}
