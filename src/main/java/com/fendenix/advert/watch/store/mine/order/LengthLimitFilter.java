package com.fendenix.advert.watch.store.mine.order;

import android.text.InputFilter;
import android.text.Spanned;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

/**
 * Keeps the return amount to at most maxLength characters; input beyond that is cut and the
 * maximum amount (the hint text) is shown as a tip.
 */
class LengthLimitFilter implements InputFilter {
	final ApplyReturnOrderActivity activity;
	final int maxLength;
	final String maxPriceTip;

	LengthLimitFilter(ApplyReturnOrderActivity activity, int maxLength, String maxPriceTip) {
		this.activity = activity;
		this.maxLength = maxLength;
		this.maxPriceTip = maxPriceTip;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int keep = maxLength - (dest.length() - (dend - dstart));
		if (keep >= end - start) {
			return null;
		}
		ToastUtil.showText(activity, maxPriceTip);
		if (keep <= 0) {
			return "";
		}
		return source.subSequence(start, start + keep);
	}
}
