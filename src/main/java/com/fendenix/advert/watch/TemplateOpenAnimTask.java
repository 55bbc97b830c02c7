package com.fendenix.advert.watch;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fendenix.advert.R;

/**
 * 显示获得银币的展开动画
 */
class TemplateOpenAnimTask implements Runnable {

	final WatchNormalAdvertDetailActivity activity;

	TemplateOpenAnimTask(WatchNormalAdvertDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.m);
		activity.mLlTemplateOpenAnim.setVisibility(View.VISIBLE);
		activity.mLlTemplateOpenAnim.startAnimation(anim);
	}
}
