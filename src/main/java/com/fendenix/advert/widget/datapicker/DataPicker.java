package com.fendenix.advert.widget.datapicker;

import android.content.Context;

import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;

/**
 * A one or two column list picker in a bottom dialog: DataPickerDialog's custom picker, telling the
 * first column's choice.
 */
public class DataPicker {

	public interface OnDateTimeSelectedListener {
		void onDateTimeSelected(int index, String text);

		void onPopWindowDismiss();
	}

	/**
	 * @param items2 second column, null for one column
	 */
	public static void show(Context context, String[] items, int index, String[] items2, int index2,
			String title, String hint, final OnDateTimeSelectedListener listener) {
		DataPickerDialog.showCustomPicker(context, items, index, items2, index2, title, hint,
				new OnSingleDataPickedListener() {
					@Override
					public void onSinglePicked(int index1, String text1, int index2, String text2) {
						listener.onDateTimeSelected(index1, text1);
						listener.onPopWindowDismiss();
					}
				});
	}
}
