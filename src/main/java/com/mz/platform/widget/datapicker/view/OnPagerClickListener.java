package com.mz.platform.widget.datapicker.view;

import android.content.Context;

/**
 * Text items of a TextWheelPicker taken from an array.
 */
public class OnPagerClickListener<T> extends TabAdapter {

	private final T[] items;

	public OnPagerClickListener(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : "";
	}
}
