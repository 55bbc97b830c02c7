package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 确认刷新勾选的特权信息（扣金币）
 */
class RefreshConfirmListener implements ButtonListener {

	final ActivityPrivilegeList activity;
	private final OptionDialog dialog;

	RefreshConfirmListener(ActivityPrivilegeList activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.submitRefresh();
	}
}
