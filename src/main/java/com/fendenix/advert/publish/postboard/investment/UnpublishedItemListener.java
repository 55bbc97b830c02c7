package com.fendenix.advert.publish.postboard.investment;

import android.content.Intent;

/**
 * 草稿点开继续编辑；已下架的打开可重新发布的详情，强制下架的打开带审核原因的详情。
 * 都以请求码 24 打开，发布成功时草稿列表重新加载。
 */
class UnpublishedItemListener implements InvestmentListAdapter.ItemListener {

	final InvestmentCommonActivity activity;

	UnpublishedItemListener(InvestmentCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, InvestmentInfoListBean item) {
		int listType = activity.adapter.listType;
		Intent intent;
		if (listType == InvestmentCommonActivity.UNCOMMITTED) {
			intent = new Intent(activity, PublicizeInvestmentInfoActivity.class);
			intent.putExtra("which_type", InvestmentCommonActivity.UNCOMMITTED);
		} else {
			intent = new Intent(activity, PublicizePreviewActivity.class);
			intent.putExtra("which_type", listType);
		}
		intent.putExtra(InvestmentCommonActivity.INVESTMENT_ID, item.Id);
		intent.putExtra(InvestmentInfoActivity.PUBLIC_CONFIG, activity.adapter.publishConfig);
		activity.startActivityForResult(intent, 24);
	}

	@Override
	public boolean onItemAction(int position) {
		return false;
	}
}
