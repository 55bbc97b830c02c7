package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 去补充企业信息（公司规模、类型、福利、招聘电话）
 */
class RecruitmentConfirmListener implements ButtonListener {

	final RecruitmentMainActivity activity;
	private final OptionDialog dialog;

	RecruitmentConfirmListener(RecruitmentMainActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.startActivityForResult(new Intent(activity, RecruitmentSupplementActivity.class),
				RecruitmentMainActivity.SUPPLEMENT);
	}
}
