/*
 * Shows one text field whose title, hint, starting text and maximum length come from Intent
 * extras, and returns the trimmed text under SINGLE_RESULT. Empty input shows a toast and keeps
 * the page open; the left button closes without a result.
 */
package com.mz.platform.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

public class SingleInputActivity extends BaseActivity {
	public static final String SINGLE_TITLE = "singleTitle";
	public static final String SINGLE_TEXT = "singleText";
	public static final String SINGLE_HINT = "singleHint";
	public static final String MAX_LENGTH = "singleMaxLength";
	public static final String SINGLE_RESULT = "singleInputResult";
	
	@ViewInject(R.id.alg)
	private EditTextDel mEtInput;
	
	private void setupFromIntent() {
		Intent data = this.getIntent();
		if (data != null) {
			String title = data.getStringExtra(SINGLE_TITLE);
			String hint = data.getStringExtra(SINGLE_HINT);
			String text = data.getStringExtra(SINGLE_TEXT);
			int max = data.getIntExtra(MAX_LENGTH, 0);
			// 0 or a missing MAX_LENGTH leaves the field unlimited.
			if (max != 0) {
				InputFilter[] filters = { new InputFilter.LengthFilter(max) };
				mEtInput.setFilters(filters);
			}
			// With neither title nor hint, both use the same default string; if only one is given,
			// the other alone falls back to it.
			if (TextUtils.isEmpty(title) && TextUtils.isEmpty(hint)) {
				showEmptyInput();
			} else {
				if (TextUtils.isEmpty(hint)) {
					mEtInput.setHint(R.string.u);
				} else {
					mEtInput.setHint(hint);
				}
				if (TextUtils.isEmpty(title)) {
					setTitle(R.string.u);
				} else {
					setTitle(title);
				}
			}
			if (!TextUtils.isEmpty(text)) {
				mEtInput.setText(text);
			}
		} else {
			showEmptyInput();
		}
		setLeftText(R.string.ah);
		setRightTxt(R.string.bs);
	}
	
	private void showEmptyInput() {
		setTitle(R.string.u);
		mEtInput.setHint(R.string.u);
	}

	@OnClick({ R.id.apf, R.id.apk })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			// 退出页面
			finish();
			break;

		case R.id.apk:
			// Whitespace around the text is trimmed, so input of only spaces counts as empty.
			String text = mEtInput.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				ToastUtil.showIconTextToast(SingleInputActivity.this, 0, R.string.a5l, 1);
			} else {
				Intent data = new Intent();
				data.putExtra(SINGLE_RESULT, text);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;

		}
	}

	@Override
	public void addViewIntoContent() {
		// The layout is added before setupFromIntent writes to mEtInput.
		addView(R.layout.fs);
		setupFromIntent();
	}
}
