package com.fendenix.advert.main.home;

import com.fendenix.advert.widget.PageChangeCallback;

/**
 * Page events of UserMallGoodsView's banner. The indicator follows the pager by itself, so the
 * view takes no action on them.
 */
class BannerPageChangeListener implements PageChangeCallback {
	final UserMallGoodsView view;

	BannerPageChangeListener(UserMallGoodsView view) {
		this.view = view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
