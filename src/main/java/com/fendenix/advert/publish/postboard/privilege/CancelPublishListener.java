package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消发布，留在编辑页
 */
class CancelPublishListener implements ButtonListener {

	final ActivityPublishPrivilegeInfo activity;
	private final OptionDialog dialog;

	CancelPublishListener(ActivityPublishPrivilegeInfo activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
