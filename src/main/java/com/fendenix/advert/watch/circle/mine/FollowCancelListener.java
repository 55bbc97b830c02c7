/*
 * Dismisses the confirmation dialog and clears followPending without sending a request, which
 * releases the lock FollowClickListener set before calling showConfirmDialog.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消关注
 */
class FollowCancelListener implements ButtonListener {
	CircleFollowSearchAdapter adapter;
	OptionDialog dialog;

	public FollowCancelListener(CircleFollowSearchAdapter adapter,
			OptionDialog dialog) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		adapter.followPending = false;
	}
}
