/*
 * Holds the views of one consult row; MerchantConsultListAdapter.createViewHolder14 fills it and
 * bindItem writes an item into it.
 */
package com.fendenix.advert.publish.consult;

import android.widget.ImageView;
import android.widget.TextView;

class ConsultItemViewHolder {
	final MerchantConsultListAdapter adapter;

	ConsultItemViewHolder(MerchantConsultListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView unreadIcon, typeIcon;
	public TextView contentText, timeText, timeOfDayText, nameText;
}
