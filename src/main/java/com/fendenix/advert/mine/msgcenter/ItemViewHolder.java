package com.fendenix.advert.mine.msgcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of MessageCenterMainCommonAdapter; buildViewHolder fills the views.
 */
class ItemViewHolder {
	TextView unreadNumTv;
	TextView titleTv;
	View topDivider;
	ImageView iconIv;
	final MessageCenterMainCommonAdapter adapter;

	ItemViewHolder(MessageCenterMainCommonAdapter adapter) {
		this.adapter = adapter;
	}
}
