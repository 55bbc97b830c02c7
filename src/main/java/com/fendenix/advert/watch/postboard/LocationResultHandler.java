package com.fendenix.advert.watch.postboard;

import android.os.Handler;
import android.os.Message;

/**
 * 接收定位结果（地址在msg.obj中）交给页面处理
 */
class LocationResultHandler extends Handler {

	final PostBoardMainActivity activity;

	LocationResultHandler(PostBoardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.handleLocation(msg);
		}
	}
}
