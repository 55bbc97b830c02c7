/*
 * Payment option whose code "cashaccount" is stored as the tag of the row checkbox built by
 * PayMethodBase; it supplies title, description and icon resources and hides the detail marker.
 */
package com.fendenix.advert.payment;

import android.app.Activity;

import com.fendenix.advert.R;

public class CashAccountPayment extends PayMethodBase {

	public CashAccountPayment(Activity context) {
		super(context);
	}

	@Override
	protected String getPayTypeCode() {
		return "cashaccount";
	}

	@Override
	protected int getTitleRes() {
		return R.string.vo;
	}

	@Override
	protected int getDescRes() {
		return R.string.vp;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.jr;
	}

	@Override
	protected boolean isDetailVisible() {
		return false;
	}
}
