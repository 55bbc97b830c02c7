package com.fendenix.advert.watch.store;

import com.mz.platform.widget.ScrollerViewPager;

/**
 * Touches on the top banner, handled like those on the "today's focus" pager.
 */
class TopBannerTouchListener extends FocusTouchListener {

	TopBannerTouchListener(GoldShopFragment fragment) {
		super(fragment);
	}

	@Override
	ScrollerViewPager getPager() {
		return fragment.mTopBanner;
	}
}
