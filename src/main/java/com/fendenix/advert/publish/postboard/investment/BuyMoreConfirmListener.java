package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * 刷新次数不足时去开通企业会员
 */
class BuyMoreConfirmListener implements ButtonListener {

	final InvestmentCommonActivity activity;
	private final OptionDialog dialog;

	BuyMoreConfirmListener(InvestmentCommonActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.openVipCenter();
	}
}
