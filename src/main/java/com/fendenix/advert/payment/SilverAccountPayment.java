/*
 * Payment option whose code "silveraccount" is stored as the tag of the row checkbox built by
 * PayMethodBase; it supplies title, description and icon resources and hides the detail marker.
 */
package com.fendenix.advert.payment;

import android.app.Activity;

import com.fendenix.advert.R;

public class SilverAccountPayment extends PayMethodBase {

	public SilverAccountPayment(Activity context) {
		super(context);
	}

	@Override
	protected String getPayTypeCode() {
		return "silveraccount";
	}

	@Override
	protected int getTitleRes() {
		return R.string.v1;
	}

	@Override
	protected int getDescRes() {
		return R.string.v2;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.a0a;
	}

	@Override
	protected boolean isDetailVisible() {
		return false;
	}

}
