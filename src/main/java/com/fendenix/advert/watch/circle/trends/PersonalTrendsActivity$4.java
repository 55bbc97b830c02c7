package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.widget.OnConfirmListener;

/**
 * First follow attempt; the null code means no verification code is sent yet.
 */
class PersonalTrendsActivity$4 implements OnConfirmListener {
	final PersonalTrendsActivity activity;
	final PersonTrendsBean bean;

	PersonalTrendsActivity$4(final PersonalTrendsActivity activity, final PersonTrendsBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onConfirm() {
		this.activity.sendFollowRequest(this.bean, null);
	}
}
