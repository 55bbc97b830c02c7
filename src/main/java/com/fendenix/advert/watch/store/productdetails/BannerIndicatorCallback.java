package com.fendenix.advert.watch.store.productdetails;

import com.fendenix.advert.widget.PageChangeCallback;

/**
 * Page events of the product pictures: the indicator itself follows the pages, the detail page
 * has nothing to add.
 */
class BannerIndicatorCallback implements PageChangeCallback {
	final GoldProductDetailActivity activity;

	BannerIndicatorCallback(GoldProductDetailActivity activity) {
		this.activity = activity;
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
