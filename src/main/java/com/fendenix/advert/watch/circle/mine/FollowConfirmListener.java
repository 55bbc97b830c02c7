/*
 * Dismisses the confirmation dialog and then asks the adapter to run requestFollowStatus for this
 * bean, holder and position.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消关注
 */
class FollowConfirmListener implements ButtonListener {
	CircleFollowSearchAdapter adapter;
	OptionDialog dialog;
	CircleFollowSearchBean bean;
	CircleFollowViewHolder holder;
	int position;

	public FollowConfirmListener(CircleFollowSearchAdapter adapter,
			OptionDialog dialog, CircleFollowSearchBean bean,
			CircleFollowViewHolder holder, int position) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
		this.bean = bean;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		// followPending stays set when the call succeeds; it is cleared here only if the call
		// throws, so clicks are not blocked forever.
		try {
			adapter.requestFollowStatus(bean, holder, position);
		} catch (Exception e) {
			adapter.followPending = false;
		}
	}
}
