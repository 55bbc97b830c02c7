/*
 * Click handler for the load-failure view that makes the activity fetch the good again through
 * requestGoodInfo.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.view.View;

/**
 * 加载失败后点击重新请求商品数据
 */
class ReloadClickListener implements View.OnClickListener {
    ReloadClickListener(NewBindExchangeGoodActivity activity) {
		this.activity = activity;
	}

	private final NewBindExchangeGoodActivity activity;

	@Override
    public void onClick(View view) {
        activity.requestGoodInfo();
    }
}
