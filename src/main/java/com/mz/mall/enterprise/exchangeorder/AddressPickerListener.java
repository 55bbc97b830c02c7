package com.mz.mall.enterprise.exchangeorder;

import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * Exchange point picked in the header picker: it becomes the current point.
 */
class AddressPickerListener implements OnSingleDataPickedListener {

	private final ExchangeOrderHomeActivity activity;

	AddressPickerListener(ExchangeOrderHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSinglePicked(int index1, String text1, int index2, String text2) {
		if (activity.addressList != null && index1 >= 0 && index1 < activity.addressList.size()) {
			AddressListCallback.selectAddress(activity, activity.addressList.get(index1));
		}
	}
}
