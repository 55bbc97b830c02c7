/*
 * Loads animation resource m with the advert detail activity as context and starts it on that
 * activity's mLlTemplateOpenAnim view, whose animation AdvertTemplateCloseRunnable later clears.
 */
package com.fendenix.advert.watch.redpacket;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fendenix.advert.R;

class AdvertTemplateOpenAnimRunnable implements Runnable {
	
	final RedPacketAdvertDetailActivity activity;

	AdvertTemplateOpenAnimRunnable(RedPacketAdvertDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.m);
		activity.mLlTemplateOpenAnim.startAnimation(anim);
	}
}
