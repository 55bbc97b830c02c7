package com.fendenix.advert.watch.picksilver;

import com.mz.platform.widget.PageChangeListener;

class AdvertPageChangeListener implements PageChangeListener {

	final AdvertPagerManager owner;

	AdvertPageChangeListener(AdvertPagerManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int index) {

	}

	@Override
	public void onPageScrolled(int index, float percent, int poffset) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Category, selection and current fragment are all taken from the state value here; the
		// other two callbacks are empty.
		owner.categoryId = owner.getCategoryIdAt(state);
		if (owner.selectListener != null) {
			owner.selectListener.onAdvertSelected(state);
		}
		// Null when no fragment has been built for that value.
		owner.currentFragment = owner.fragmentCache.get(state);
	}
}
