/*
 * Runnable the normal advert page posts to hide its coin-animation views, clear their animation
 * and then close through finishWithResult.
 */
package com.fendenix.advert.watch;

import android.view.View;

/**
 * 隐藏银币动画界面并关闭页面
 */
class HideTemplateAnimTask implements Runnable {

	final WatchNormalAdvertDetailActivity activity;

	HideTemplateAnimTask(WatchNormalAdvertDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mRlTemplateAnim.setVisibility(View.GONE);
		activity.mLlTemplateOpenAnim.setVisibility(View.GONE);
		activity.mLlTemplateOpenAnim.clearAnimation();
		activity.finishWithResult();
	}

}
