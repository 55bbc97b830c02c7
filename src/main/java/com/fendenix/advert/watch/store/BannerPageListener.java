package com.fendenix.advert.watch.store;

import android.support.v4.view.ViewPager;

import com.fendenix.advert.widget.PageChangeCallback;

/**
 * Page events of the gold shop's banners: auto-play of the top banner pauses while the user drags
 * a banner and resumes once the pager settles.
 */
class BannerPageListener implements PageChangeCallback {
	final GoldShopFragment fragment;

	BannerPageListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (fragment.mTopBanner == null) {
			return;
		}
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.mTopBanner.stopAutoPlay();
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			fragment.mTopBanner.startAutoPlay();
		}
	}
}
