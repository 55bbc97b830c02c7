package com.mz.mall.mine.messagecenter;

import android.view.View;

/**
 * Retry of the failed view: asks for the message index again.
 */
class FailedViewCallback implements View.OnClickListener {

	private final MessageCenterMainActivity activity;

	FailedViewCallback(MessageCenterMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
