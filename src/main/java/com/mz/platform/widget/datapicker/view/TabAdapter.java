package com.mz.platform.widget.datapicker.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.mz.platform.widget.datapicker.core.WheelAdapter;

/**
 * Text items of a TextWheelPicker: the whole numbers from min to max. Subclasses showing other
 * items override getItemsCount and getItemText.
 */
public class TabAdapter implements WheelAdapter {

	protected final Context context;
	private final int minValue;
	private final int maxValue;
	private boolean cyclic;
	private final DataSetObservable observable = new DataSetObservable();

	/**
	 * Without a range there are no items until a subclass supplies them.
	 */
	public TabAdapter(Context context) {
		this(context, 0, -1);
	}

	public TabAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	public String getItemText(int index) {
		return String.valueOf(minValue + index);
	}

	@Override
	public int getItemCount() {
		return getItemsCount();
	}

	@Override
	public boolean isCyclic() {
		return cyclic;
	}

	void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	@Override
	public void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataChanged() {
		observable.notifyChanged();
	}
}
