package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 金币不足时不保存，留在编辑页
 */
class CancelNoGoldListener implements ButtonListener {

	final RecruitmentPublishActivity activity;
	private final OptionDialog dialog;

	CancelNoGoldListener(RecruitmentPublishActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
