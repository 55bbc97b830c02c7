package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 金币不足：先存为草稿，再去获取金币；买到后接着发布（CODE_BUY_SUCCESS）
 */
class SaveGetListener implements ButtonListener {

	final RecruitmentPublishActivity activity;
	private final boolean savePost;
	private final OptionDialog dialog;

	SaveGetListener(RecruitmentPublishActivity activity, boolean savePost, OptionDialog dialog) {
		this.activity = activity;
		this.savePost = savePost;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.publish(false, savePost, true);
	}
}
