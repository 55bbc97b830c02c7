/*
 * Clamps whole numbers typed into one EditText to min..max and reports each outcome to an optional
 * RangeChangeListener as a result plus a code. The codes are 0 for in range or empty (result -1),
 * 1 for raised to min, 2 for lowered to max, and 3 for unparsable text set to max. Corrections go
 * through setValueSilently, whose flag makes the next afterTextChanged return at once.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class NumberRangeWatcher implements TextWatcher {
	private int min;
	private int max;
	private EditText editText;
	private boolean ignoreChange; //是否忽略改变，用于setText触发afterTextChanged
	private RangeChangeListener listener;

	public NumberRangeWatcher(int min, int max, EditText editText) {
		this.min = min;
		this.max = max;
		this.editText = editText;
	}

	public NumberRangeWatcher(int min, int max, EditText editText, RangeChangeListener listener) {
		this.min = min;
		this.max = max;
		this.editText = editText;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private void setValueSilently(int value) {
		// setText runs afterTextChanged synchronously, which clears the flag, so two silent sets
		// in one pass each skip only their own callback.
		ignoreChange = true;
		editText.setText(Integer.toString(value));
		Editable editable = editText.getText();
		editText.setSelection(editable.toString().length());
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(ignoreChange){
			ignoreChange = false;
			return;
		}
		int result = -1;
		int rangeJudge = 1;
		try {
			String content = s.toString();
			if(!TextUtils.isEmpty(content)){
				result = Integer.parseInt(content);
				// Leading zeros are stripped: "007" is rewritten as "7" before the range check.
				if (content.length() > 1 && content.startsWith(Integer.toString(0))) {
					setValueSilently(result);
				}

				if (result < min) {
					result = min;
					setValueSilently(result);
				} else if(result > max) {
					result = max;
					rangeJudge = 2;
					setValueSilently(result);
				} else {
					rangeJudge = 0;
				}
			} else {
				rangeJudge = 0;
			}
		} catch (Exception e) {
			// Overflow such as "99999999999", or a lone "-", lands here.
			result = max;
			rangeJudge = 3;
			setValueSilently(result);
		}
		if(listener != null){
			listener.onRangeAdjusted(result, rangeJudge);
		}

	}
}
