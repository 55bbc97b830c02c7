package com.mz.mall.enterprise.postorder;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * Cancel reason picked: shown in the reason row (its tag keeps the row for the next picker) and
 * its code is sent with the cancel.
 */
class ReasonPickCallback implements OnSingleDataPickedListener {

	private final PostOrderDetailActivity activity;
	private final int[] codes;

	ReasonPickCallback(PostOrderDetailActivity activity, int[] codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		if (index1 < 0 || index1 >= codes.length) {
			return;
		}
		activity.mTvCancelReason.setText(text1);
		activity.mTvCancelReason.setTag(index1);
		activity.cancelCode = codes[index1];
	}
}
