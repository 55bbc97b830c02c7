/*
 * A numeric input row of a minus button, an edit box and a plus button, inflated from a layout.
 * The buttons step value within minValue..maxValue and write it into the edit box. getValue
 * returns that field, and an EditTextWatcher is attached to the box.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendenix.advert.R;

/**
 *
 * @Description : 带减号+号 编辑框
 *
 */
public class PlusReduceEditView extends LinearLayout implements View.OnClickListener {

	ImageView plusButton, reduceButton;
	EditText editText;
	/**
	 * Default range is 0..99; value is the number the buttons step from.
	 */
	int maxValue = 99, minValue = 0, value = 0;
	private LayoutInflater inflater;
	TextWatcher textWatcher;

	public PlusReduceEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		inflater.inflate(R.layout.layout_plus_reduce_edittext, this, true);
		plusButton = (ImageView) findViewById(R.id.plus_reduce_edittext_plus);
		plusButton.setOnClickListener(this);
		reduceButton = (ImageView) findViewById(R.id.plus_reduce_edittext_reduce);
		reduceButton.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.plus_reduce_edittext_edit);
		editText.addTextChangedListener(new EditTextWatcher(this));
		editText.setText(minValue + "");
	}

	/**
	 * 获取编辑框的值
	 */
	public int getValue() {

		return value;
	}

	/**
	 *设置编辑框的值
	 */
	public void setValue(int i) {
		// Values outside the range are ignored.
		if (i >= minValue && i <= maxValue) {
			editText.setText(i + "");
		}
	}

	public void setTextWatcher(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
	}

	/**
	 * Switches both buttons, the edit box and the layout itself together.
	 */
	public void setControlsEnabled(boolean isEnabled) {
		plusButton.setEnabled(isEnabled);
		plusButton.setClickable(isEnabled);
		reduceButton.setEnabled(isEnabled);
		reduceButton.setEnabled(isEnabled);
		editText.setEnabled(isEnabled);
		super.setEnabled(isEnabled);
	}

	/**
	 * Only the edit box: the plus and minus buttons keep working.
	 */
	public void setEditEnabled(boolean isEnabled) {
		editText.setEnabled(isEnabled);
	}

	public void setEditWidth(int width) {
		editText.setWidth(width);
	}

	public void setMaxValue(int max) {
		this.maxValue = max;
		// Limits input to as many characters as max has digits, so 99 allows two. It then clamps
		// the current text down to max and disables plus at the top.
		if (String.valueOf(max).length() > 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(String
					.valueOf(max).length()) };
			editText.setFilters(filters);
			if (!TextUtils.isEmpty(editText.getText().toString())) {
				if (Integer.parseInt(editText.getText().toString()) >= max) {
					editText.setText(max + "");
					plusButton.setEnabled(false);
				} else {
					plusButton.setEnabled(true);
				}
			}
		}
	}

	public void setMinValue(int min) {
		this.minValue = min;
		// Text that does not parse, such as an empty box, is caught and logged, and the text is
		// left unchanged.
		try {
			if (Double.parseDouble(editText.getText().toString()) < min) {
				editText.setText(min + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.plus_reduce_edittext_reduce :
				// Each click moves value by one step and stops at the bound.
				if (value > minValue) {
					value--;
					editText.setText(value + "");
				}
				break;
			case R.id.plus_reduce_edittext_plus :
				if (value < maxValue) {
					value++;
					editText.setText(value + "");
				}
				break;
			default :
				break;
		}

	}

}
