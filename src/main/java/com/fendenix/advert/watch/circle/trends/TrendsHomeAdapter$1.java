package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forwarded original's detail, passing the original's code rather than the forwarding
 * message's. Other statuses do nothing.
 */
class TrendsHomeAdapter$1 implements View.OnClickListener {
	final TrendsHomeAdapter owner;
	final TrendsHomeListBean bean;

	TrendsHomeAdapter$1(TrendsHomeAdapter owner, TrendsHomeListBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (bean.ForwardStatus == 1 && bean.ForwardData != null && bean.ForwardData.MsgInfo != null) {
			Intent intent = new Intent(owner.context, CircleTrendsDetailActivity.class);
			intent.putExtra("tag_msg_code", bean.ForwardData.MsgInfo.MsgCode);
			owner.activity.startActivity(intent);
		}
	}
}
