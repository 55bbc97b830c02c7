package com.mz.platform.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's icon and title views together with the ChooseAdapter that owns them.
 */
class ViewHolder2{

	final ChooseAdapter adapter;
	ImageView iconView;
	TextView titleView;
	
	ViewHolder2(ChooseAdapter adapter){
		this.adapter = adapter;
	}
	
}
