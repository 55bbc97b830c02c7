package com.fendenix.advert.publish.shopmgr.gold;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts down the characters left for the refusal or arbitration reason; text beyond the page's
 * limit is cut.
 */
class ReasonTextWatcher implements TextWatcher {
	final RejectReturnGoodActivity activity;

	ReasonTextWatcher(RejectReturnGoodActivity activity) {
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
		if (s.length() > activity.maxTextLength) {
			s.delete(activity.maxTextLength, s.length());
		}
		activity.mTextNum.setText("" + (activity.maxTextLength - s.length()));
	}
}
