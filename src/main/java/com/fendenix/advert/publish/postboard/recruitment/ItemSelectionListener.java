package com.fendenix.advert.publish.postboard.recruitment;

/**
 * 勾选数变化：有勾选时刷新与结束按钮可用
 */
class ItemSelectionListener implements RecruitmentCommonAdapter.OnSelectionChangeListener {

	final RecruitmentCommonListActivity activity;

	ItemSelectionListener(RecruitmentCommonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int count) {
		activity.mBtnRefresh.setEnabled(count > 0);
		activity.mBtnSoldOut.setEnabled(count > 0);
	}
}
