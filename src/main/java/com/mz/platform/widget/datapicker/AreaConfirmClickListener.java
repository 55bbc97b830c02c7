/*
 * Confirm handler for the area picker. It reads the selected wheel indices from DataPickerDialog
 * and maps them to names and RegionIds through the dialog's parallel name arrays and bean lists.
 * It passes all nine values to the OnAreaPickedListener, then dismisses the dialog whether or not
 * a listener is set. Mode 0 reads only the province, and any mode below 3 leaves out the district.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.util.LogUtils;

class AreaConfirmClickListener implements View.OnClickListener {
    final int mode;
    final DataPickerDialog picker;

    // 3 3级地址
    // 2 无县级联动
    AreaConfirmClickListener(DataPickerDialog picker, int mode) {
        this.picker = picker;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (picker.areaListener != null) {
            int province = picker.provincePicker.getSelectedIndex();
            int city = -1;
            // For a level left out by the mode, the index and id are -1 and the name is empty. A
            // null wheel for a level the mode includes gives index -1 and a null name.
            if (mode == 0) {
                city = -1;
            } else {
                city = picker.cityPicker != null ? picker.cityPicker.getSelectedIndex() : -1;
            }
            int district = -1;
            if (mode < 3) {
                district = -1;
            } else {
                district = picker.districtPicker != null ? picker.districtPicker.getSelectedIndex() : -1;
            }
            String provinceName, cityName, districtName;
            districtName = mode < 3 ? "" : district >= 0 ? picker.districtNames[district] : null;
            int provinceId = picker.provinces.get(province).RegionId;
            int cityId;
            if (mode == 0) {
                cityName = "";
                cityId = -1;
            } else {
                cityName = city >= 0 ? picker.cityNames[city] : null;
                cityId = picker.cities.get(city).RegionId;
            }
            int districtId = mode < 3 ? -1 : picker.districts.get(district).RegionId;
            provinceName = picker.provinceNames[province];
            picker.areaListener.onAreaPicked(provinceId, province, provinceName, cityId, city, cityName, districtId, district, districtName);
            LogUtils.d("MzDataPicker", "custom data picker result callback");
        }
        picker.dialog.dismiss();
    }
}
