package com.fendenix.advert.mine.gold;

import android.text.Editable;
import android.text.TextWatcher;

import com.fendenix.advert.api.AppConfig;

/**
 * Checks the amount typed on the large purchase page: at least 10000 and no leading zero enable
 * the buy button, and the price follows the amount ("￥amount.00"). Only verified enterprises
 * (EnterpriseStatus 4) may buy.
 */
class GoldInputWatcher implements TextWatcher {

	private final BigPurchaseFragment fragment;

	GoldInputWatcher(BigPurchaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.length() == 0 || text.charAt(0) == '0') {
			fragment.goBuyButton.setEnabled(false);
			fragment.buyGoldNum.setText("￥0.00");
		} else {
			// More than 5 digits is always above the minimum and may not fit in an int.
			fragment.goBuyButton.setEnabled(text.length() > 5 || Integer.parseInt(text) >= 10000);
			fragment.buyGoldNum.setText("￥" + text + ".00");
		}
		if (AppConfig.currentLogin.EnterpriseStatus != 4) {
			fragment.goBuyButton.setEnabled(false);
		}
	}
}
