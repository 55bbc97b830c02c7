package com.fendenix.advert.main.home;

import android.view.View;

/**
 * "Look at others" of UserMallGoodsView or UserPostboardView: loads the next page.
 */
class LookOtherClickListener implements View.OnClickListener {
	final BaseItemView view;

	LookOtherClickListener(BaseItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.reload(true);
	}
}
