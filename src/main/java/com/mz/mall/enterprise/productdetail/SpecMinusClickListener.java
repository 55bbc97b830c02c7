package com.mz.mall.enterprise.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Minus of the spec popup: one less, never below 1; plus works again.
 */
class SpecMinusClickListener implements View.OnClickListener {

	private final ProductFragment fragment;
	private final ImageView minus;
	private final ImageView plus;
	private final TextView numView;

	SpecMinusClickListener(ProductFragment fragment, ImageView minus, ImageView plus, TextView numView) {
		this.fragment = fragment;
		this.minus = minus;
		this.plus = plus;
		this.numView = numView;
	}

	@Override
	public void onClick(View v) {
		if (fragment.selectedNum > 1) {
			fragment.selectedNum--;
		}
		minus.setEnabled(fragment.selectedNum > 1);
		plus.setEnabled(fragment.selectedNum < fragment.stock);
		numView.setText("" + fragment.selectedNum);
		fragment.refreshSpecInfo();
	}
}
