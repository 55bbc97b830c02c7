package com.fendenix.advert.main.home;

import android.view.View;

/**
 * "Look at others" of UserPostboardView: loads the next page.
 */
class PostboardRefreshClickListener implements View.OnClickListener {
	final UserPostboardView view;

	PostboardRefreshClickListener(UserPostboardView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.reload(true);
	}
}
