package com.mz.mall.enterprise.productdetail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Spec chosen in the popup: its name, price and stock become current; the quantity is kept within
 * the stock (at least 1) and the quantity buttons follow.
 */
class SpecSelectListener {

	private final ProductFragment fragment;
	private final ImageView plus;
	private final TextView numView;
	private final ImageView minus;

	SpecSelectListener(ProductFragment fragment, ImageView plus, TextView numView, ImageView minus) {
		this.fragment = fragment;
		this.plus = plus;
		this.numView = numView;
		this.minus = minus;
	}

	void onSpecSelected(SpecsBean spec) {
		fragment.specName = spec.ProductSpec;
		fragment.unitPrice = spec.UnitPrice;
		fragment.stock = spec.OnhandQty;
		fragment.selectedNum = Math.max(1, Math.min(fragment.selectedNum, fragment.stock));
		numView.setText("" + fragment.selectedNum);
		plus.setEnabled(fragment.selectedNum < fragment.stock);
		minus.setEnabled(fragment.selectedNum > 1);
		fragment.refreshSpecInfo();
	}
}
