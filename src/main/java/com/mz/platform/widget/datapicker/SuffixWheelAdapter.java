/*
 * Wheel adapter whose labels are numbers followed by a suffix. The range constructor leaves values
 * null, so the count and base text come from TabAdapter's minValue to maxValue range. The list
 * constructor copies the given list, and its labels are the elements in order. A null or empty
 * suffix leaves the number bare. For example, values [15, 30] with suffix "m" give "15m" and
 * "30m".
 */
package com.mz.platform.widget.datapicker;

import android.content.Context;
import android.text.TextUtils;

import com.mz.platform.widget.datapicker.view.TabAdapter;

import java.util.ArrayList;

class SuffixWheelAdapter extends TabAdapter {
    private String suffix;
    private Context context;
    private ArrayList<Integer> values;
    final DataPickerDialog picker;

    public SuffixWheelAdapter(DataPickerDialog picker, Context context, int minValue, int maxValue, String suffix) {
        super(context, minValue, maxValue);
        this.picker = picker;
        this.context = context;
        this.suffix = suffix;
    }

    public SuffixWheelAdapter(DataPickerDialog picker, Context context, ArrayList values, String suffix) {
        super(context);
        this.picker = picker;
        // clone makes a shallow copy, so later changes to the caller's list do not change the
        // wheel.
        this.values = (ArrayList) values.clone();
        this.suffix = suffix;
        this.context = context;
    }

    @Override
    public int getItemsCount() {
        return this.values == null ? super.getItemsCount() : this.values.size();
    }

    @Override
    public String getItemText(int index) {
        if (this.values == null) {
            return TextUtils.isEmpty(this.suffix) ? super.getItemText(index) : (super.getItemText(index) + this.suffix);
        } else {
            return TextUtils.isEmpty(this.suffix) ? ("" + String.valueOf(this.values.get(index))) : (String.valueOf(this.values.get(index)) + this.suffix);
        }
    }

}
