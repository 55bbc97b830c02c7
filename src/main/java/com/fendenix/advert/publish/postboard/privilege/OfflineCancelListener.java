package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消下线，仍在选择模式
 */
class OfflineCancelListener implements ButtonListener {

	final ActivityPrivilegeList activity;
	private final OptionDialog dialog;

	OfflineCancelListener(ActivityPrivilegeList activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
