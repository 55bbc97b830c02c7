package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 发布结果：关闭编辑页
 */
class CancelDialogListener implements ButtonListener {

	final ActivityPublishPrivilegeInfo activity;
	private final OptionDialog dialog;

	CancelDialogListener(ActivityPublishPrivilegeInfo activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.setResult(android.app.Activity.RESULT_OK);
		activity.closePage();
	}
}
