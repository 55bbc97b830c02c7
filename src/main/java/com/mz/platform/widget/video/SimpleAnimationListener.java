package com.mz.platform.widget.video;

import android.view.animation.Animation;

/**
 * Animation listener of a VideoPlayer's controls; subclasses act on the events they need.
 */
class SimpleAnimationListener implements Animation.AnimationListener {

	final VideoPlayer player;

	SimpleAnimationListener(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
