/*
 * Keeps the day wheel in step with the date. When the wheel with id R.id.aqq or R.id.aqs changes,
 * it has the dialog rebuild the day options from the year, month and day wheels. Changes on any
 * other wheel are ignored.
 */
package com.mz.platform.widget.datapicker;

import com.mz.platform.widget.datapicker.core.AbstractWheelPicker;
import com.mz.platform.widget.datapicker.core.OnValueChangedListener;
import com.fendenix.advert.R;

class DayWheelChangeListener implements OnValueChangedListener {
    final DataPickerDialog picker;

    DayWheelChangeListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChanged(AbstractWheelPicker picker0, int oldVal, Object newVal) {
        switch (picker0.getId()) {
            case R.id.aqq:
                this.picker.refreshDayOptions(this.picker.yearPicker, this.picker.monthPicker, this.picker.dayPicker);
                break;
            case R.id.aqs:
                this.picker.refreshDayOptions(this.picker.yearPicker, this.picker.monthPicker, this.picker.dayPicker);
                break;
            default:
                break;
        }
    }

}
