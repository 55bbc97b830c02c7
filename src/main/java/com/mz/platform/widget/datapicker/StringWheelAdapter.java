package com.mz.platform.widget.datapicker;

import android.content.Context;

import com.mz.platform.widget.datapicker.view.OnPagerClickListener;

/**
 * Wheel adapter that shows a String array as given. The item count and each item's text come
 * straight from the OnPagerClickListener base, which receives the array in the constructor.
 */
class StringWheelAdapter extends OnPagerClickListener<String> {
    final DataPickerDialog picker;

    public StringWheelAdapter(DataPickerDialog picker, Context context, String[] values, int defaultValue) {
        super(context, values);
        this.picker = picker;
    }

    @Override
    public int getItemsCount() {
        return super.getItemsCount();
    }

    @Override
    public String getItemText(int index) {
        return super.getItemText(index);
    }

}
