package com.fendenix.advert.publish.postboard.investment;

import android.content.Intent;

/**
 * 已发布的招商信息：点开是可分享的详情；滑动操作刷新这一条（行保留）。
 */
class PublishedItemListener implements InvestmentListAdapter.ItemListener {

	final InvestmentCommonActivity activity;

	PublishedItemListener(InvestmentCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, InvestmentInfoListBean item) {
		Intent intent = new Intent(activity, PublicizePreviewActivity.class);
		intent.putExtra("which_type", InvestmentCommonActivity.PLAYING);
		intent.putExtra(InvestmentCommonActivity.INVESTMENT_ID, item.Id);
		intent.putExtra(InvestmentInfoActivity.PUBLIC_CONFIG, activity.adapter.publishConfig);
		activity.startActivityForResult(intent, 24);
	}

	@Override
	public boolean onItemAction(int position) {
		activity.refreshItem(position);
		return false;
	}
}
