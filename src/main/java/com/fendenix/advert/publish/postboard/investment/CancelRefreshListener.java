package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消刷新：刷新按钮恢复可用
 */
class CancelRefreshListener implements ButtonListener {

	final InvestmentCommonActivity activity;
	private final OptionDialog dialog;

	CancelRefreshListener(InvestmentCommonActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.setEnable(true);
	}
}
