package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 信息未填完仍然离开：不保存，关闭补充信息页
 */
class ConfirmSupplementListener implements ButtonListener {

	final RecruitmentSupplementActivity activity;
	private final OptionDialog dialog;

	ConfirmSupplementListener(RecruitmentSupplementActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.finish();
	}
}
