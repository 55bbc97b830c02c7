/*
 * Loads animation resource m with the blessing detail activity as context and starts it on that
 * activity's mOpenWrapper view, each time it runs.
 */
package com.fendenix.advert.watch.redpacket;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fendenix.advert.R;

class BlessOpenAnimRunnable implements Runnable {
	
	final BlessRedPacketDetailActivity activity;

	BlessOpenAnimRunnable(BlessRedPacketDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.m);
		activity.mOpenWrapper.startAnimation(anim);
	}
}
