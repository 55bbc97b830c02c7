package com.fendenix.advert.watch.order;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * Views of one order row (R.layout.oh), looked up once by OrderListAdapter.createItemHolder.
 */
class OrderItemHolder {
	RelativeLayout enterpriseLayout;
	TextView orderTitle;
	TextView orderStatus;
	TextView orderNumber;
	Button detailButton;
	Button refundButton;
	Button payButton;
	Button logisticsButton;
	Button confirmButton;
	Button auditButton;
	TextView enterpriseName;
	TextView itemCount;
	TextView orderAmount;
	TextView orderTypeText;
	RoundedImageView orderImage;
	View divider;
	Button extraButton;
	Button progressButton;
	View bottomSpace;
	final OrderListAdapter adapter;

	OrderItemHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
