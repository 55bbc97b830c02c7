package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 提前下架确认：下架勾选的条目
 */
class UnshelveConfirmListener implements ButtonListener {

	final InvestmentCommonActivity activity;
	private final OptionDialog dialog;

	UnshelveConfirmListener(InvestmentCommonActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.submitOperation(DictionaryLoader.INVESTMENT_UNSHELVE, true);
	}
}
