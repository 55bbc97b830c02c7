package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 刷新确认：按勾选的条目提交刷新（扣金币）
 */
class ConfirmRefreshListener implements ButtonListener {

	final InvestmentCommonActivity activity;
	private final OptionDialog dialog;

	ConfirmRefreshListener(InvestmentCommonActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.submitOperation(DictionaryLoader.INVESTMENT_REFRESH, false);
	}
}
