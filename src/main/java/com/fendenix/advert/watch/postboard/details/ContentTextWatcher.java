package com.fendenix.advert.watch.postboard.details;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 投诉内容输入：显示剩余可输入字数，如已输入12字、上限50时显示38
 */
class ContentTextWatcher implements TextWatcher {

	final PostBoardComplainActivity activity;

	ContentTextWatcher(PostBoardComplainActivity activity) {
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
		activity.mContentNum.setText(String.valueOf(Math.max(0, activity.maxLength - s.length())));
	}
}
