package com.mz.mall.enterprise.postorder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Input of a reason (at most 200 characters): its label shows, highlighted, how many may still be
 * typed, e.g. 188 after 12.
 */
class LimitTextWatcher implements TextWatcher {

	private final PostOrderDetailActivity activity;
	private final TextView limitView;
	private final int textResId;

	LimitTextWatcher(PostOrderDetailActivity activity, TextView limitView, int textResId) {
		this.activity = activity;
		this.limitView = limitView;
		this.textResId = textResId;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.setLimitText(String.valueOf(Math.max(0, 200 - s.length())), limitView, textResId);
	}
}
