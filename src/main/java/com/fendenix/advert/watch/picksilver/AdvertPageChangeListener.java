package com.fendenix.advert.watch.picksilver;

import com.mz.platform.widget.PageChangeListener;

class AdvertPageChangeListener implements PageChangeListener {

	final AdvertPagerManager owner;

	AdvertPageChangeListener(AdvertPagerManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int index) {
		// Category, selection and current fragment are all taken from the selected page index here; the
		// other two callbacks are empty.
		owner.categoryId = owner.getCategoryIdAt(index);
		if (owner.selectListener != null) {
			owner.selectListener.onAdvertSelected(index);
		}
		// Null when no fragment has been built for that index.
		owner.currentFragment = owner.fragmentCache.get(index);
	}

	@Override
	public void onPageScrolled(int index, float percent, int poffset) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
