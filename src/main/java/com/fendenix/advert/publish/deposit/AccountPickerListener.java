package com.fendenix.advert.publish.deposit;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * 选择退款账户名称：第 0 项是企业名称（类型 2），第 1 项是真实姓名（类型 1）
 */
class AccountPickerListener implements OnSingleDataPickedListener {

	final AddAccountActivity activity;

	AccountPickerListener(AddAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		activity.mTvDepositAccountName.setText(text1);
		activity.accountBean.AccountType = index1 == 0 ? 2 : 1;
		activity.accountBean.AccountName = text1;
	}
}
