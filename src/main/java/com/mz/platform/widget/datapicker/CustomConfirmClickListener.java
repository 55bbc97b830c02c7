/*
 * Confirm handler for two-wheel custom pickers. It reads the first wheel from provincePicker and
 * the second from the district slot, and looks up each text by index. valueListener takes priority
 * and receives the dialog, which stays open for the receiver to close. Otherwise stringListener
 * gets the values and the dialog is dismissed here. If neither listener is set, the click does
 * nothing.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

import com.mz.platform.util.LogUtils;

class CustomConfirmClickListener implements View.OnClickListener {
    final DataPickerDialog picker;

    CustomConfirmClickListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.valueListener != null) {
            int province = picker.provincePicker.getSelectedIndex();
            // A null second wheel gives index -1 and a null text.
            int city = picker.districtPicker != null ? picker.districtPicker.getSelectedIndex() : -1;
            String cityName = city >= 0 ? picker.districtNames[city] : null;
            picker.valueListener.onCustomPicked(province, picker.provinceNames[province], city, cityName, picker.dialog);
        } else if (picker.stringListener != null) {
            int province = picker.provincePicker.getSelectedIndex();
            int city = picker.districtPicker == null ? -1 : picker.districtPicker.getSelectedIndex();
            String cityName = city >= 0 ? picker.districtNames[city] : null;

            picker.stringListener.onSinglePicked(province, picker.provinceNames[province], city, cityName);
            LogUtils.d("MzDataPicker", "custom data picker result callback");
            picker.dialog.dismiss();
        }
    }
}
