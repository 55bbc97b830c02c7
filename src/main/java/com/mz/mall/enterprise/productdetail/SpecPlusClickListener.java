package com.mz.mall.enterprise.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plus of the spec popup: one more, never above the stock of the chosen spec; minus works again.
 */
class SpecPlusClickListener implements View.OnClickListener {

	private final ProductFragment fragment;
	private final ImageView plus;
	private final ImageView minus;
	private final TextView numView;

	SpecPlusClickListener(ProductFragment fragment, ImageView plus, ImageView minus, TextView numView) {
		this.fragment = fragment;
		this.plus = plus;
		this.minus = minus;
		this.numView = numView;
	}

	@Override
	public void onClick(View v) {
		if (fragment.selectedNum < fragment.stock) {
			fragment.selectedNum++;
		}
		plus.setEnabled(fragment.selectedNum < fragment.stock);
		minus.setEnabled(fragment.selectedNum > 1);
		numView.setText("" + fragment.selectedNum);
		fragment.refreshSpecInfo();
	}
}
