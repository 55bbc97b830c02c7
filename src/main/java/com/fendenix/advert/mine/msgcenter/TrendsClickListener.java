/*
 * Opens CircleTrendsDetailActivity for one super-VIP message, passing its MsgCode under the extra
 * key tag_msg_code; each bound row gets a fresh listener holding that row's bean.
 */
package com.fendenix.advert.mine.msgcenter;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.watch.circle.trends.CircleTrendsDetailActivity;

class TrendsClickListener implements View.OnClickListener {
	final SuperVipMessagesBean bean;
	final SuperVipMessageAdapter outerAdapter;

	TrendsClickListener(SuperVipMessageAdapter adapter,
			SuperVipMessagesBean item) {
		outerAdapter = adapter;
		bean = item;
	}

	@Override
	public void onClick(View v) {
		outerAdapter.context.startActivity(new Intent(outerAdapter.context,
				CircleTrendsDetailActivity.class).putExtra(
				"tag_msg_code", bean.MsgCode));
	}
}
