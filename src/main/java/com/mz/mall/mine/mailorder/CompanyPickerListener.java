package com.mz.mall.mine.mailorder;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * Company picked for the return shipment: its name fills the company row and is sent with it.
 */
class CompanyPickerListener implements OnSingleDataPickedListener {

	private final MailOrderReturnGoodsActivity activity;

	CompanyPickerListener(MailOrderReturnGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		if (index1 >= 0 && index1 < activity.logisticsCompanies.size()) {
			activity.mTvReturnLogisticsCompany.setText(activity.logisticsCompanies.get(index1).Name);
		}
	}
}
