package com.mz.mall.enterprise.productmgr;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Search key of the keyboard: lists the products of the tab whose name matches the box; the
 * keyboard closes.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final CommodityManagementActivity activity;

	SearchEditorActionListener(CommodityManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
			return false;
		}
		activity.nameFilter = v.getText().toString().trim();
		if (activity.listAdapter != null) {
			activity.listAdapter.refresh(activity.buildQueryParams());
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return true;
	}
}
