package com.mz.mall.enterprise.productmgr;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box: the typed name becomes the filter; clearing the box lists the whole tab again.
 */
class SearchTextWatcher implements TextWatcher {

	private final CommodityManagementActivity activity;

	SearchTextWatcher(CommodityManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String name = s.toString().trim();
		boolean cleared = name.length() == 0 && activity.nameFilter.length() > 0;
		activity.nameFilter = name;
		if (cleared && activity.listAdapter != null) {
			activity.listAdapter.refresh(activity.buildQueryParams());
		}
	}
}
