package com.fendenix.advert.watch.store;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * Price range picked: each bound is the number its item shows, -1 (no bound) for an item that is
 * not a number; bounds given in the wrong order are swapped. The list reloads with the range.
 */
class PricePickListener implements OnSingleDataPickedListener {
	final GoldShopFragment fragment;

	PricePickListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		double min = parsePrice(text1);
		double max = parsePrice(text2);
		if (min >= 0 && max >= 0 && min > max) {
			double swap = min;
			min = max;
			max = swap;
		}
		fragment.minPrice = min;
		fragment.maxPrice = max;
		fragment.loadProducts();
	}

	static double parsePrice(String text) {
		if (text == null) {
			return -1;
		}
		try {
			return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
