/*
 * Confirm handler for the time picker. It turns the hour wheel, plus the ampm wheel in 12-hour
 * mode, into a 24-hour value and passes it with the minute index to the OnPositionChangedListener.
 * The dialog is dismissed even when no listener is set.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

import com.mz.platform.util.LogUtils;

class TimeConfirmClickListener implements View.OnClickListener {
    final DataPickerDialog picker;

    TimeConfirmClickListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // In 12-hour mode, hour index 11 wraps to 0, so ampm index 0 gives hour 0 and ampm index 1
        // gives hour 12.
        if (picker.timeListener != null) {
            // In 12-hour mode, hour = ampm index × 12 + (hour index + 1) mod 12. Example: ampm 1 and hour
            // index 2 give 15.
            int hour = picker.is24Hour ? picker.hourPicker.getSelectedIndex() : picker.ampmPicker.getSelectedIndex() * 12 + (picker.hourPicker.getSelectedIndex() + 1) % 12;
            picker.timeListener.onPositionChanged(hour, picker.minutePicker.getSelectedIndex());
            LogUtils.d("MzDataPicker", "time picker result callback");
        }
        picker.dialog.dismiss();
    }
}
