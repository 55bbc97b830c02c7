/*
 * Payment option whose code "goldaccount" is stored as the tag of the row checkbox built by
 * PayMethodBase; it supplies title, description and icon resources and hides the detail marker.
 */
package com.fendenix.advert.payment;

import android.app.Activity;

import com.fendenix.advert.R;

public class GoldAccountPayment extends PayMethodBase {

	public GoldAccountPayment(Activity context) {
		super(context);
	}

	@Override
	protected String getPayTypeCode() {
		return "goldaccount";
	}

	@Override
	protected int getTitleRes() {
		return R.string.v5;
	}

	@Override
	protected int getDescRes() {
		return R.string.v6;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.mi;
	}

	@Override
	protected boolean isDetailVisible() {
		return false;
	}

}
