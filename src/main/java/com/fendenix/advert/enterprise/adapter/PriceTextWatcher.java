/*
 * Limits a price field to one digit after the decimal point and turns a leading point into "0.".
 */
package com.fendenix.advert.enterprise.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 对输入EditView的文字判断 只允许输入1位小数
 */
public class PriceTextWatcher implements TextWatcher {
	private EditText mEditText;

	public PriceTextWatcher(EditText editText) {
		mEditText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String temp = editable.toString();

		// 判断该字符串时候有小数点
		if (!TextUtils.isEmpty(temp)) {
			int posDot = temp.indexOf(".");
			if (posDot > 0) {
				// With two or more decimals the digit right after the point is removed, e.g.
				// "12.34" becomes "12.4"; the edit re-runs this watcher, so a pasted "1.234" ends
				// as "1.4".
				if (temp.length() - posDot - 1 > 1) {
					editable.delete(posDot + 1, posDot + 2).toString();
				}
			} else if (posDot == 0) {
				temp = "0.";
				mEditText.setText(temp);
				mEditText.setSelection(temp.length());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
