package com.fendenix.advert.main.home;

import android.view.View;

/**
 * "Look at others" of UserMallGoodsView: loads the next page of goods.
 */
class LookOtherClickListener implements View.OnClickListener {
	final UserMallGoodsView view;

	LookOtherClickListener(UserMallGoodsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.reload(true);
	}
}
