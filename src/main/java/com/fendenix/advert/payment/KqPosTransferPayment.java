/*
 * Payment option whose code "kqpostransfer" is stored as the tag of the row checkbox built by
 * PayMethodBase; it supplies title, description and icon resources and hides the detail marker.
 */
package com.fendenix.advert.payment;

import android.app.Activity;

import com.fendenix.advert.R;

public class KqPosTransferPayment extends PayMethodBase {

	public KqPosTransferPayment(Activity context) {
		super(context);
	}

	@Override
	protected String getPayTypeCode() {
		return "kqpostransfer";
	}

	@Override
	protected int getTitleRes() {
		return R.string.v3;
	}

	@Override
	protected int getDescRes() {
		return R.string.v4;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.ye;
	}

	@Override
	protected boolean isDetailVisible() {
		return false;
	}
}
