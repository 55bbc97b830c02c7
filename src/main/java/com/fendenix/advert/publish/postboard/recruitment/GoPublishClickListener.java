package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Intent;
import android.view.View;

/**
 * “去发布”：已结束的招聘信息在编辑页打开重新发布；成功后详情页随之关闭（请求码 1300）。
 */
class GoPublishClickListener implements View.OnClickListener {

	final RecruitmentDetailActivity activity;

	GoPublishClickListener(RecruitmentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RecruitmentPublishActivity.class);
		intent.putExtra(RecruitmentPublishActivity.ID, activity.info.Id);
		intent.putExtra(RecruitmentPublishActivity.REPUBLISH, true);
		intent.putExtra(RecruitmentPublishActivity.PUBLISH_CONFIG, activity.publishConfig);
		activity.startActivityForResult(intent, RecruitmentPublishActivity.PUBLISH_TAG);
	}
}
