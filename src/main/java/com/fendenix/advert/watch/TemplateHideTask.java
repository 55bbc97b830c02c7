package com.fendenix.advert.watch;

import android.view.View;

/**
 * 隐藏公益广告开启动画并关闭页面
 */
class TemplateHideTask implements Runnable {

	final WatchPublicAdvertDetailActivity activity;

	TemplateHideTask(WatchPublicAdvertDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mRlPublicTemplateAnim.setVisibility(View.GONE);
		activity.finishWithResult();
	}
}
