package com.mz.mall.enterprise.postorder;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * Logistics company picked: shown in the company row (its tag keeps the row for the next picker)
 * and its code is sent with the delivery.
 */
class LogisticsPickCallback implements OnSingleDataPickedListener {

	private final PostOrderDetailActivity activity;
	private final int[] codes;

	LogisticsPickCallback(PostOrderDetailActivity activity, int[] codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		if (index1 < 0 || index1 >= codes.length) {
			return;
		}
		activity.mTvLogisticsCompany.setText(text1);
		activity.mTvLogisticsCompany.setTag(index1);
		activity.shippingCode = codes[index1];
	}
}
