package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * The picked reason's text fills the reason field; submitReturn sends that text.
 */
class ReasonPickCallback implements OnSingleDataPickedListener {
	final ApplyReturnOrderActivity activity;

	ReasonPickCallback(ApplyReturnOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		if (activity.reasons != null && index1 >= 0 && index1 < activity.reasons.size()) {
			activity.mReturnReason.setText(activity.reasons.get(index1).Description);
		}
	}
}
