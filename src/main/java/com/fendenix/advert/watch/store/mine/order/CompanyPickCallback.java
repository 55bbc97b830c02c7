package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * The picked courier company fills the company field; the picker reopens at it next time.
 */
class CompanyPickCallback implements OnSingleDataPickedListener {
	final ConfirmReturnActivity activity;

	CompanyPickCallback(ConfirmReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		activity.companyIndex = index1;
		activity.mDeliveryCompany.setText(text1);
	}
}
