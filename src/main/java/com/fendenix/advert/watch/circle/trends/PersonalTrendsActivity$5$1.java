package com.fendenix.advert.watch.circle.trends;

import android.text.TextUtils;

import com.mz.platform.dialog.ImageVerifyListener;

/**
 * Resends the follow with the typed code. Empty input and cancel leave the user unfollowed without
 * retrying.
 */
class PersonalTrendsActivity$5$1 implements ImageVerifyListener {
	final PersonalTrendsActivity$5 callback;

	PersonalTrendsActivity$5$1(final PersonalTrendsActivity$5 callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onCodeInput(final String verifyCode) {
		if (!TextUtils.isEmpty(verifyCode)) {
			this.callback.activity.sendFollowRequest(this.callback.bean, verifyCode);
		}
	}
}
