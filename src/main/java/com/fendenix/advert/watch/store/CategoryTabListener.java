package com.fendenix.advert.watch.store;

import com.mz.platform.widget.OnTabSelectedListener;

/**
 * A category tab tapped (the tab view highlights it): the products of its category load with the
 * filters reset.
 */
class CategoryTabListener implements OnTabSelectedListener {
	final GoldShopFragment fragment;

	CategoryTabListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(int idx) {
		if (fragment.categoryNames == null || idx < 0 || idx >= fragment.categoryNames.size()) {
			return;
		}
		int code = fragment.getCategoryCode(fragment.categoryNames.get(idx));
		if (code >= 0) {
			fragment.categoryCode = code;
			fragment.resetFilters();
			fragment.loadProducts();
		}
	}
}
