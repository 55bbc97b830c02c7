/*
 * Holds the name and check views of one AreaListAdapter row, kept in its tag.
 */
package com.mz.platform.widget;

import android.widget.ImageView;
import android.widget.TextView;

class AreaViewHolder
{
	final AreaListAdapter adapter;
	
	AreaViewHolder(AreaListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	TextView nameView;
	
	ImageView checkView;
}
