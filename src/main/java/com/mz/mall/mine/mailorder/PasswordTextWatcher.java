package com.mz.mall.mine.mailorder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.fendenix.advert.api.ApiUrls;

/**
 * Pay password field: one dot per digit typed; the sixth digit sends the payment. Flag 8 pays by
 * balance and 15 by bound card (a single order from the order list, else the caller's params);
 * any other flag pays the mail orders.
 */
class PasswordTextWatcher implements TextWatcher {

	private final PaymentDialogActivity activity;

	PasswordTextWatcher(PaymentDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.hidePasswordBoxes();
		activity.payPassword = s.toString();
		int length = activity.payPassword.length();
		if (length > 6) {
			return;
		}
		LinearLayout[] boxes = { activity.mLlPassWord1, activity.mLlPassWord2, activity.mLlPassWord3,
				activity.mLlPassWord4, activity.mLlPassWord5, activity.mLlPassWord6 };
		for (int i = 0; i < length; i++) {
			boxes[i].setVisibility(View.VISIBLE);
		}
		if (length < 6) {
			return;
		}
		if (activity.typeFlag == 8) {
			if (activity.fromOrderList) {
				activity.payWithType(ApiUrls.USER_ORDER_BALANCE_PAY);
			} else {
				activity.submitOrdersPayment();
			}
		} else if (activity.typeFlag == 15) {
			if (activity.fromOrderList) {
				activity.payWithType(ApiUrls.USER_ORDER_CARD_PAY);
			} else {
				activity.submitOrdersPaymentAlt();
			}
		} else {
			activity.submitPayment();
		}
	}
}
