package com.fendenix.advert.publish.shopmgr.silver;

import android.support.v4.view.ViewPager;

/**
 * Page events of the exchange page's banner. The indicator follows the pager by itself, so the
 * page needs nothing more from them, as on the gold trade dashboard.
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
	final PostExchangeManageEntryActivity activity;

	BannerPageListener(PostExchangeManageEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
