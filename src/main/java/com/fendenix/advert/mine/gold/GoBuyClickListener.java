package com.fendenix.advert.mine.gold;

import android.text.TextUtils;
import android.view.View;

/**
 * Buy button of the large purchase page: orders the amount typed; an empty field sends nothing.
 */
class GoBuyClickListener implements View.OnClickListener {

	private final BigPurchaseFragment fragment;

	GoBuyClickListener(BigPurchaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String amount = fragment.inputGoldNum.getText().toString().trim();
		if (!TextUtils.isEmpty(amount)) {
			try {
				fragment.submitOrder(Integer.parseInt(amount));
			} catch (NumberFormatException e) {
				// amount does not fit an order; nothing is sent
			}
		}
	}
}
