package com.mz.mall.mine.trading;

/**
 * Month switched in the top bar: the list loads the month now shown, keeping any screening.
 */
class ConditionChangeListener {

	private final MyTradingCurrencyLookActivity activity;

	ConditionChangeListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	/** @param previous true when the user went back a month, false when forward */
	void onChange(boolean previous) {
		activity.searchMonth = activity.getParamSearchValue();
		activity.adapter.reload();
	}
}
