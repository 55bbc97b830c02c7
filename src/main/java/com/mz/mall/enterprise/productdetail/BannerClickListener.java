package com.mz.mall.enterprise.productdetail;

import android.support.v4.view.ViewPager;

import com.mz.platform.widget.PageScrollListener;

/**
 * Banner of the product: auto play pauses while the user drags a picture and resumes when the
 * banner comes to rest.
 */
class BannerClickListener implements PageScrollListener {

	private final ProductFragment fragment;

	BannerClickListener(ProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollPageSelected(int position) {
	}

	@Override
	public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.msScrollerViewPager.stopAutoPlay();
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			fragment.msScrollerViewPager.startAutoPlay();
		}
	}
}
