/*
 * Payment option for online bank transfer that supplies the type code "banktransfer", its title,
 * description and icon resources, and returns false from isDetailVisible.
 */
package com.fendenix.advert.payment;

import android.app.Activity;

import com.fendenix.advert.R;

/**
 * 线上网银转账
 */
public class BankTransferPayment extends PayMethodBase {

	public BankTransferPayment(Activity context) {
		super(context);
	}

	@Override
	protected String getPayTypeCode() {
		return "banktransfer";
	}

	@Override
	protected int getTitleRes() {
		return R.string.v7;
	}

	@Override
	protected int getDescRes() {
		return R.string.v8;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.j9;
	}

	@Override
	protected boolean isDetailVisible() {
		return false;
	}

}
