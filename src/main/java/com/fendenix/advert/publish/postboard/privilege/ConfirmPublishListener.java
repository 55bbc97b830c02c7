package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 确认发布（扣金币）
 */
class ConfirmPublishListener implements ButtonListener {

	final ActivityPublishPrivilegeInfo activity;
	private final OptionDialog dialog;

	ConfirmPublishListener(ActivityPublishPrivilegeInfo activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.publishPrivilege();
	}
}
