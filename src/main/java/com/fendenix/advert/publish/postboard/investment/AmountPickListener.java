package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * 选定的投资金额：显示文字，记下字典编码
 */
class AmountPickListener implements OnSingleDataPickedListener {

	final PublicizeInvestmentInfoActivity activity;

	AmountPickListener(PublicizeInvestmentInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		if (!text1.equals(activity.mAmountView.getText().toString())) {
			activity.dataModified = true;
		}
		activity.amountOptionIndex = index1;
		activity.mAmountView.setText(text1);
		activity.investAmountCode = activity.dictionaries.get(index1).ItemCode;
	}
}
