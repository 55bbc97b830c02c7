package com.mz.mall.mine.mailorder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Description of a return or an appeal: the hint shows how many of the 200 characters are left.
 */
class InputLengthWatcher implements TextWatcher {

	private MailOrderApplyForReturnActivity returnActivity;
	private MailOrderSendAppealActivity appealActivity;

	InputLengthWatcher(MailOrderApplyForReturnActivity activity) {
		this.returnActivity = activity;
	}

	InputLengthWatcher(MailOrderSendAppealActivity activity) {
		this.appealActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (returnActivity != null) {
			returnActivity.mInputLength = s.length();
			returnActivity.updateInputLengthHint();
		} else {
			appealActivity.inputLength = s.length();
			appealActivity.updateInputLengthHint();
		}
	}
}
