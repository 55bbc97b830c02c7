package com.mz.mall.mine.trading;

import android.view.View;

/**
 * Button of the empty screening result: drops the screening and lists the whole month again.
 */
class EmptyButtonClickListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	EmptyButtonClickListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.screening = false;
		activity.showEmptyState(false);
		activity.adapter.reload();
	}
}
