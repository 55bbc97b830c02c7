package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 暂不补充企业信息：关闭对话框，不能发布
 */
class RecruitmentCancelListener implements ButtonListener {

	final RecruitmentMainActivity activity;
	private final OptionDialog dialog;

	RecruitmentCancelListener(RecruitmentMainActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
