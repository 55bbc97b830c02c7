/*
 * Shows one text field whose title, hint, starting text and length limit come from the starting
 * Intent's extras, keyed by the public constants. A tap on the right view returns the trimmed text
 * as the SINGLE_RESULT extra with RESULT_OK. A tap on the left view finishes without setting a
 * result.
 */
package com.fendenix.advert.common;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;

/**
 * 单一输入
 */
public class SingleInputActivity extends BaseActivity {

	public static final String SINGLE_HINT = "singleHint";
	public static final String SINGLE_RESULT = "singleInputResult";
	public static final String SINGLE_TEXT = "singleText";
	public static final String SINGLE_TITLE = "singleTitle";
	public static final String MAX_LENGTH = "singleMaxLength";

	@ViewInject(R.id.single_edittext)
	private EditTextDel mEtInput;

	@OnClick({ R.id.left_view, R.id.right_view })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;

		case R.id.right_view:
			String s = mEtInput.getText().toString().trim();
			// Input made only of spaces trims to empty, so it is refused with a toast and the
			// screen stays open.
			if (TextUtils.isEmpty(s)) {
				ToastUtil.show(this, 0, R.string.input_empty, 1);
				return;
			}
			Intent i = new Intent();
			i.putExtra(SINGLE_RESULT, s);
			setResult(Activity.RESULT_OK, i);
			finish();
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_single_input);
		registerNetworkReceiver();
	}

	/*
	 * 请根据intent中的信息来初始化界面显示
	 */
	private void registerNetworkReceiver() {
		Intent i = getIntent();
		if (i != null) {
			String title = i.getStringExtra(SINGLE_TITLE);
			String hint = i.getStringExtra(SINGLE_HINT);
			String text = i.getStringExtra(SINGLE_TEXT);
			// A MAX_LENGTH of 0, which is also the value used when the extra is absent, leaves the
			// field with no length filter.
			int maxLength = i.getIntExtra(MAX_LENGTH, 0);
			if (maxLength != 0) {
				InputFilter[] filter = { new InputFilter.LengthFilter(maxLength) };
				mEtInput.setFilters(filter);
			}
			// Both defaults are applied together only when title and hint are both empty;
			// otherwise each missing one falls back to please_input by itself.
			if (TextUtils.isEmpty(title) && TextUtils.isEmpty(hint)) {
				applyDefaultTitle();
			} else {
				if (TextUtils.isEmpty(hint)) {
					mEtInput.setHint(R.string.please_input);
				} else {
					mEtInput.setHint(hint);
				}
				if (TextUtils.isEmpty(title)) {
					setTitle(R.string.please_input);
				} else {
					setTitle(title);
				}
			}
			if (!TextUtils.isEmpty(text)) {
				mEtInput.setText(text);
			}
		} else {
			applyDefaultTitle();
		}
		setLeftText(R.string.cancel);
		setRightTxt(R.string.save);
	}

	private void applyDefaultTitle() {
		setTitle(R.string.please_input);
		mEtInput.setHint(R.string.please_input);
	}
}
