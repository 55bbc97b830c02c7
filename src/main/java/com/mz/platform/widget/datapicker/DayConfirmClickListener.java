/*
 * Converts the selected indices of the date and time wheels into year, month, day, hour and minute
 * for the OnTimePickedListener, then always dismisses the dialog. How an index maps to a value
 * depends on pickerMode. In modes 102 and 101, the first year and month entries start at a base
 * date. In any other mode, years count from 1900 and months and days from 1.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

import com.mz.platform.util.LogUtils;

import java.util.Calendar;

class DayConfirmClickListener implements View.OnClickListener {
    final DataPickerDialog picker;

    DayConfirmClickListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.dateListener != null) {
            switch (picker.pickerMode) {
                case 102:
                    // Mode 102 counts from startDate. A year wheel with one item keeps the whole
                    // range inside startDate's year. On the first month entry, day indices start
                    // at startDate's day; on any later month they start at 1. For example, if
                    // startDate has Calendar.MONTH 2 and day 28, month index 0 with day index 2
                    // gives month 3, day 30, and month index 1 with day index 2 gives month 4, day
                    // 3.
                    int year = 0, month = 0, day = 0, hour = 0, minutes = 0;

                    if (picker.yearAdapter.getItemsCount() == 1) {
                        year = picker.startDate.get(Calendar.YEAR);
                        month = picker.startDate.get(Calendar.MONTH) + 1 + picker.monthPicker.getSelectedIndex();
                        if (picker.monthPicker.getSelectedIndex() == 0) {
                            day = picker.startDate.get(Calendar.DAY_OF_MONTH) + picker.dayPicker.getSelectedIndex();
                        } else {
                            day = picker.dayPicker.getSelectedIndex() + 1;
                        }

                    } else {
                        // After the first year entry, the month and day wheels count from 1.
                        year = picker.startDate.get(Calendar.YEAR) + picker.yearPicker.getSelectedIndex();

                        if (picker.yearPicker.getSelectedIndex() == 0) {
                            month = picker.startDate.get(Calendar.MONTH) + 1 + picker.monthPicker.getSelectedIndex();
                            if (picker.monthPicker.getSelectedIndex() == 0) {
                                day = picker.startDate.get(Calendar.DAY_OF_MONTH) + picker.dayPicker.getSelectedIndex();
                            } else {
                                day = picker.dayPicker.getSelectedIndex() + 1;
                            }
                        } else {
                            month = picker.monthPicker.getSelectedIndex() + 1;
                            day = picker.dayPicker.getSelectedIndex() + 1;
                        }
                    }

                    hour = picker.hourPicker.getSelectedIndex();
                    minutes = picker.minutePicker.getSelectedIndex();
                    picker.dateListener.onTimePicked(year, month, day, hour, minutes);
                    break;
                // Mode 101 counts from selectedYear, selectedMonth and selectedDay, with
                // selectedMonth 0-based. It reports only when dayOffset is not negative; otherwise
                // no callback fires, but the dialog still closes. In the first month, day index 0
                // means selectedDay + 1.
                case 101:
                    if (picker.dayOffset >= 0) {
                        int y = 0, m = 0, d = 0;
                        if (picker.yearPicker.getSelectedIndex() == 0) {
                            y = picker.selectedYear;
                            if (picker.monthPicker.getSelectedIndex() == 0) {
                                m = picker.selectedMonth + 1;
                                d = picker.selectedDay + picker.dayPicker.getSelectedIndex() + 1;
                            } else {
                                m = picker.selectedMonth + picker.monthPicker.getSelectedIndex() + 1;
                                d = picker.dayPicker.getSelectedIndex() + 1;
                            }
                        } else {
                            y = picker.selectedYear + picker.yearPicker.getSelectedIndex();
                            m = picker.monthPicker.getSelectedIndex() + 1;
                            d = picker.dayPicker.getSelectedIndex() + 1;
                        }
                        hour = picker.hourPicker.getSelectedIndex();
                        minutes = picker.minutePicker.getSelectedIndex();
                        picker.dateListener.onTimePicked(y, m, d, hour, minutes);
                    }
                    break;
                default:
                    // Default mode: year index 0 is 1900, month and day indices are 0-based, and
                    // the hour and minute indices are the values themselves.
                    picker.dateListener.onTimePicked(1900 + picker.yearPicker.getSelectedIndex(), picker.monthPicker.getSelectedIndex() + 1, picker.dayPicker.getSelectedIndex() + 1, picker.hourPicker.getSelectedIndex(), picker.minutePicker.getSelectedIndex());
                    break;
            }
            LogUtils.d("MzDataPicker", "day picker result callback");
        }
        picker.dialog.dismiss();
    }
}
