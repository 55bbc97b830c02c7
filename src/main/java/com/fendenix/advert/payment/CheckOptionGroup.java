/*
 * Pairs check boxes with string values by position, so boxes.get(i) stands for values.get(i).
 * setOptionChecked checks the box for a value and clears the rest. getCheckedValue returns the
 * value of the first checked box, or null if none is checked.
 */
package com.fendenix.advert.payment;

import android.widget.CheckBox;

import com.fendenix.advert.R;

import java.util.ArrayList;

public class CheckOptionGroup {
	
	private ArrayList<CheckBox> boxes = new ArrayList<CheckBox>();
	private ArrayList<String> values = new ArrayList<String>();
	private final int tagKey = R.id.a6;
	
	public String getCheckedValue() {
		for (int i = 0; i < boxes.size(); i++) {
			if (boxes.get(i).isChecked()) {
				return values.get(i);
			}
		}
		
		return null;
	}
	
	public void addOption(CheckBox box, String value) {
		box.setChecked(false);
		boxes.add(box);
		values.add(value);
		
		box.setTag(tagKey, boxes.indexOf(box));
	}
	
	public void setOptionChecked(CheckBox box, String value) {
		boolean checked = false;
		
		// 不可选
		if (!box.isEnabled()) {
			checked = false;
		} else {
			checked = true;
		}
		
		int index = 0;
		for (index = 0; index < values.size(); index++) {
			if (value.equals(values.get(index))) {
				break;
			}
		}
		// 未找到时取第一项
		if (index >= values.size()) {
			index = 0;
		}
		
		for (int i = 0; i < boxes.size(); i++) {
			if (i == index) {
				boxes.get(i).setChecked(checked);
			} else {
				if (checked) {
					boxes.get(i).setChecked(false);
				}
			}
		}
	}

}
