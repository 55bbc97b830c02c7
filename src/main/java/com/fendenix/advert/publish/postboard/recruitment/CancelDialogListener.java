package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消发布，留在编辑页
 */
class CancelDialogListener implements ButtonListener {

	final RecruitmentPublishActivity activity;
	private final OptionDialog dialog;

	CancelDialogListener(RecruitmentPublishActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
