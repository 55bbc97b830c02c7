package com.fendenix.advert.watch.store;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * A category picked in the popup grid: the products of that category load with the filters reset,
 * no tab stays highlighted, and the popup closes.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final GoldShopFragment fragment;
	final List<String> categories;

	CategoryItemClickListener(GoldShopFragment fragment, List<String> categories) {
		this.fragment = fragment;
		this.categories = categories;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int code = fragment.getCategoryCode(categories.get(position));
		if (code >= 0) {
			fragment.categoryCode = code;
			fragment.mCategoryTab.setSelectedIndex(-1);
			fragment.resetFilters();
			fragment.loadProducts();
		}
		fragment.dismissCategoryPopup();
	}
}
