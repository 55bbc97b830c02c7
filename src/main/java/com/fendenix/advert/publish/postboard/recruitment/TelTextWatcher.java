package com.fendenix.advert.publish.postboard.recruitment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the recruitment phone marks the form as changed.
 */
class TelTextWatcher implements TextWatcher {

	final RecruitmentSupplementActivity activity;

	TelTextWatcher(RecruitmentSupplementActivity activity) {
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
		activity.hasChanges = true;
	}
}
