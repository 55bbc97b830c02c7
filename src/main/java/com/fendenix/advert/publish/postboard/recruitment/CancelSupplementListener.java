package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 信息未填完：留下继续填写
 */
class CancelSupplementListener implements ButtonListener {

	final RecruitmentSupplementActivity activity;
	private final OptionDialog dialog;

	CancelSupplementListener(RecruitmentSupplementActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
