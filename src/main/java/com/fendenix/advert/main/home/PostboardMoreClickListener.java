package com.fendenix.advert.main.home;

import android.view.View;

/**
 * "Look more" of UserPostboardView: the frame's extra action.
 */
class PostboardMoreClickListener implements View.OnClickListener {
	final UserPostboardView view;

	PostboardMoreClickListener(UserPostboardView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openExtraAction();
	}
}
