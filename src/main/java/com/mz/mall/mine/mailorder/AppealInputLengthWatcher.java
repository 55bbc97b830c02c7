package com.mz.mall.mine.mailorder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reason of the added appeal: the hint shows how many of the 200 characters are left.
 */
class AppealInputLengthWatcher implements TextWatcher {

	private final MailOrderAddAppealDialogActivity activity;

	AppealInputLengthWatcher(MailOrderAddAppealDialogActivity activity) {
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
		activity.mInputLength = s.length();
		activity.updateInputLengthHint();
	}
}
