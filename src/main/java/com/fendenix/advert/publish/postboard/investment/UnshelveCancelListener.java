package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 取消下架，只关闭对话框
 */
class UnshelveCancelListener implements ButtonListener {

	final InvestmentCommonActivity activity;
	private final OptionDialog dialog;

	UnshelveCancelListener(InvestmentCommonActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
