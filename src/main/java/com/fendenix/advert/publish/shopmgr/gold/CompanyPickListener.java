package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * The picked courier company becomes the one sent with the delivery and fills the company field;
 * the picker reopens at it next time.
 */
class CompanyPickListener implements OnSingleDataPickedListener {
	final GoldTransactionProductActivity activity;

	CompanyPickListener(GoldTransactionProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		activity.selectedCompanyIndex = index1;
		activity.companyName = text1;
		activity.mDeliveryCompany.setText(text1);
	}
}
