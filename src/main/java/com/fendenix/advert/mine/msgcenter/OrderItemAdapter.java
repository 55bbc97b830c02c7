package com.fendenix.advert.mine.msgcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.RoundedCountView;

/**
 * Row holder of MsgCenterAdapter. createHolder fills only the views of the row layout of its list
 * type: consult rows (9), org rows (11) or message rows (all others).
 */
class OrderItemAdapter {
	// 咨询
	LinearLayout itemLayout;
	TextView timeText;
	TextView statusText;
	TextView nameText;
	TextView replyText;
	TextView earlyReplyText;
	TextView questionText;
	ImageButton actionButton;
	View earlyReplyDivider;
	// 商户
	RelativeLayout orgLayout;
	RoundedImageView orgLogoImage;
	TextView orgNameText;
	RoundedCountView newCountView;
	// 消息
	LinearLayout contentLayout;
	TextView titleText;
	TextView dateText;
	TextView descriptionText;
	TextView productNameText;
	TextView infoLabelText;
	TextView infoValueText;
	LinearLayout relatedLayout;
	LinearLayout actionLayout;
	RoundedImageView pictureImage;
	final MsgCenterAdapter adapter;

	OrderItemAdapter(MsgCenterAdapter adapter) {
		this.adapter = adapter;
	}
}
