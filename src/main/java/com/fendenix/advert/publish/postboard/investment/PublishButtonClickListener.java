package com.fendenix.advert.publish.postboard.investment;

import android.content.Intent;
import android.view.View;

/**
 * “去发布”：已下架的招商信息带着详情打开编辑页重新发布；发布成功后预览页随之关闭。
 */
class PublishButtonClickListener implements View.OnClickListener {

	final PublicizePreviewActivity activity;

	PublishButtonClickListener(PublicizePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PublicizeInvestmentInfoActivity.class);
		intent.putExtra("which_type", 2);
		intent.putExtra(PublicizePreviewActivity.DETAIL_BEAN, activity.detailBean);
		intent.putExtra(InvestmentCommonActivity.INVESTMENT_ID, activity.detailBean == null ? null : activity.detailBean.Id);
		intent.putExtra(InvestmentInfoActivity.PUBLIC_CONFIG, activity.publishConfig);
		activity.startActivityForResult(intent, 24);
	}
}
