package com.fendenix.advert.watch.store.mine.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts down the characters left for the dispute reason; text beyond MAX_LENGTH is cut.
 */
class ReasonTextWatcher implements TextWatcher {
	final IssueJudgeActivity activity;

	ReasonTextWatcher(IssueJudgeActivity activity) {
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
		if (s.length() > activity.MAX_LENGTH) {
			s.delete(activity.MAX_LENGTH, s.length());
		}
		activity.mTextNum.setText("" + (activity.MAX_LENGTH - s.length()));
	}
}
