package com.fendenix.advert.main.home;

import android.view.View;

/**
 * "Look more" of UserMallGoodsView or UserPostboardView: the frame's extra action.
 */
class LookMoreClickListener implements View.OnClickListener {
	final BaseItemView view;

	LookMoreClickListener(BaseItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.openExtraAction();
	}
}
