package com.fendenix.advert.main.home;

import android.view.View;

/**
 * "Look more" of UserMallGoodsView: the frame's extra action.
 */
class LookMoreClickListener implements View.OnClickListener {
	final UserMallGoodsView view;

	LookMoreClickListener(UserMallGoodsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openExtraAction();
	}
}
