package com.fendenix.advert.watch.store;

import android.widget.PopupWindow;

import com.fendenix.advert.R;

/**
 * The category popup closed: the drop-down arrow points down again.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final GoldShopFragment fragment;

	PopupDismissListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.mCategoryAnchor.setImageResource(R.drawable.arrow_down);
	}
}
