package com.fendenix.advert.publish.postboard.recruitment;

import android.view.View;

import com.mz.platform.dialog.OptionDialog;

import org.json.JSONArray;

/**
 * 确认结束（下线）勾选的招聘信息
 */
class SoldOutConfirmListener implements View.OnClickListener {

	final RecruitmentCommonListActivity activity;
	private final OptionDialog dialog;
	private final JSONArray ids;

	SoldOutConfirmListener(RecruitmentCommonListActivity activity, OptionDialog dialog, JSONArray ids) {
		this.activity = activity;
		this.dialog = dialog;
		this.ids = ids;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showProgressDialog(RecruitmentApi.offlineRecruitments(activity, ids,
				new SubmitItemsCallback(activity, activity)), true);
	}
}
