package com.mz.mall.mine.mailorder;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * Reason picked for the refund or return: shown in the reason row, and its code is sent.
 */
class ReasonPickerListener implements OnSingleDataPickedListener {

	private final MailOrderApplyForReturnActivity activity;

	ReasonPickerListener(MailOrderApplyForReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		if (activity.mReturnReasons == null || index1 < 0 || index1 >= activity.mReturnReasons.size()) {
			return;
		}
		activity.mTvReturnReason.setText(text1);
		activity.mReasonCode = activity.mReturnReasons.get(index1).Code;
	}
}
