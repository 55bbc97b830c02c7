/*
 * Pauses the comment adapter's GIF content while the scroll view is dragged and resumes it on
 * release or cancel. Returning false leaves each touch for the scroll view to handle.
 */
package com.fendenix.advert.watch.circle.trends;

import android.view.MotionEvent;
import android.view.View;

class CommentScrollTouchListener implements View.OnTouchListener {
	final TrendsCommentAdapter owner;

	CommentScrollTouchListener(TrendsCommentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			owner.setAnimationPaused(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			owner.setAnimationPaused(false);
			break;
		default:
			break;
		}
		return false;
	}

}
