package com.mz.mall.enterprise.business;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.fendenix.advert.R;

import java.text.MessageFormat;

/**
 * Message input: the counter shows how many characters may still be typed, e.g. 488 after 12 of
 * 500.
 */
class MessageTextWatcher implements TextWatcher {

	private final MallUserMessageActivity activity;

	MessageTextWatcher(MallUserMessageActivity activity) {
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
		int left = Math.max(0, activity.maxLength - s.length());
		String text = MessageFormat.format(activity.getResources().getString(R.string.activity_consult_tip3),
				String.valueOf(left));
		activity.mSuggestFontNumTv.setText(Html.fromHtml(text));
	}
}
