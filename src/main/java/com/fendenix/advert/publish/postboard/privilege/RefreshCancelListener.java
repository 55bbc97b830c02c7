package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消刷新，仍在选择模式
 */
class RefreshCancelListener implements ButtonListener {

	final ActivityPrivilegeList activity;
	private final OptionDialog dialog;

	RefreshCancelListener(ActivityPrivilegeList activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
