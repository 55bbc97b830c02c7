package com.fendenix.advert.mine.trading;

/**
 * Month switch of the top bar: loads the chosen month, keeping any screening.
 */
class ConditionChangeListener implements com.fendenix.advert.mine.money.ConditionChangeListener {

	private final MyTradingCurrencyLookActivity activity;

	ConditionChangeListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConditionChanged(boolean refresh, String param) {
		activity.searchMonth = param;
		activity.adapter.reload();
	}
}
