package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 不购买，只关闭对话框
 */
class BuyMoreCancelListener implements ButtonListener {

	final InvestmentCommonActivity activity;
	private final OptionDialog dialog;

	BuyMoreCancelListener(InvestmentCommonActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
