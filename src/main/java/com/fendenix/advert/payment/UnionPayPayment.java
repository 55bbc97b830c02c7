/*
 * UnionPay option: besides its row resources and "unionpay" code, pay hands a transaction number
 * to the UnionPay plugin's payment activity on the hosting Activity.
 */
package com.fendenix.advert.payment;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.fendenix.advert.R;

public class UnionPayPayment extends PayMethodBase {

	public UnionPayPayment(Activity context) {
		super(context);
	}

	@Override
	protected String getPayTypeCode() {
		return "unionpay";
	}

	private final String channelCode = "00";

	/**
	 * 银联支付
	 * 
	 * @param tn
	 *            银联交易号
	 */
	public void pay(String tn) {
		// The cast holds because the constructor accepts only an Activity; tn and channelCode are
		// passed through unchanged.
		UPPayAssistEx.startPayByJAR((Activity) context, PayActivity.class,
				null, null, tn, channelCode);
	}

	@Override
	protected int getTitleRes() {
		return R.string.uz;
	}

	@Override
	protected int getDescRes() {
		return R.string.v0;
	}

	@Override
	protected int getIconRes() {
		return R.drawable.a2i;
	}

	@Override
	protected boolean isDetailVisible() {
		return false;
	}

}
