package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 确认下线勾选的特权信息
 */
class OfflineConfirmListener implements ButtonListener {

	final ActivityPrivilegeList activity;
	private final OptionDialog dialog;

	OfflineConfirmListener(ActivityPrivilegeList activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.offlineSelected();
	}
}
