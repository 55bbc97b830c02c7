package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 确认发布（扣金币）：提交招聘信息
 */
class ConfirmPublishListener implements ButtonListener {

	final RecruitmentPublishActivity activity;
	private final boolean newSave;
	private final boolean savePost;
	private final boolean addSilver;
	private final OptionDialog dialog;

	ConfirmPublishListener(RecruitmentPublishActivity activity, boolean newSave, boolean savePost, boolean addSilver,
			OptionDialog dialog) {
		this.activity = activity;
		this.newSave = newSave;
		this.savePost = savePost;
		this.addSilver = addSilver;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.submitRecruitment(newSave, savePost, addSilver);
	}
}
