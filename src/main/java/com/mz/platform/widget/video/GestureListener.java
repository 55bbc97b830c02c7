package com.mz.platform.widget.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the video shows or hides its controls.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final VideoPlayer player;

	GestureListener(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		player.toggleControls();
		return true;
	}
}
