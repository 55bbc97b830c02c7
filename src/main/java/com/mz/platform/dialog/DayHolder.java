/*
 * Caches a day row's label and a reference to its DayPickerAdapter.
 */
package com.mz.platform.dialog;

import android.widget.TextView;

public class DayHolder {
    public TextView label;
    final DayPickerAdapter adapter;

    public DayHolder(DayPickerAdapter adapter) {
        this.adapter = adapter;
    }
}
