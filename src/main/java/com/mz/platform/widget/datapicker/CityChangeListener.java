/*
 * Refills the lower area wheels when the province wheel changes. It looks up the province's
 * RegionId by name, loads its cities into cityNames, and installs them in a new adapter at index
 * 0. It then does the same for the districts of the first city. Districts are loaded only in mode
 * 3; in other modes loadAreas is called with isCloseFetch true. Only mode 3 hooks the given
 * callback onto the city wheel, so that later city changes refill the districts.
 */
package com.mz.platform.widget.datapicker;

import com.mz.platform.widget.datapicker.core.AbstractWheelPicker;
import com.mz.platform.widget.datapicker.core.OnValueChangedListener;

class CityChangeListener implements OnValueChangedListener {
    final int mode;
    final DataPickerDialog picker;
    final OnValueChangedListener callback;

    CityChangeListener(DataPickerDialog picker, int mode, OnValueChangedListener callback) {
        this.picker = picker;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onValueChanged(AbstractWheelPicker picker, int oldVal, Object newVal) {
        // The int argument is used as the index into provinceNames, and newVal is not read.
        int pid = AreaUtils.findRegionId(this.picker.provinces, this.picker.provinceNames[oldVal]);
        this.picker.cities = AreaUtils.loadAreas(pid, this.picker.context, false);
        // In mode 2, a province with exactly one city skips that level. findRegionId with "" takes
        // the lone city's id, and that city's children become the city list.
        if (mode == 2 && this.picker.cities.size() == 1) {
            int cpid = AreaUtils.findRegionId(this.picker.cities, "");
            this.picker.cities = AreaUtils.loadAreas(cpid, this.picker.context, false);
        }
        this.picker.cityNames = this.picker.buildNamesByName("", this.picker.cities);
        this.picker.cityIndex = 0;
        this.picker.cityAdapter = new StringWheelAdapter(this.picker, this.picker.context, this.picker.cityNames, this.picker.cityIndex);
        this.picker.cityPicker.setAdapter(this.picker.cityAdapter);
        this.picker.cityPicker.setSelectedIndex(this.picker.cityIndex);
        int cp = AreaUtils.findRegionId(this.picker.cities, this.picker.cityNames[this.picker.cityIndex]);
        boolean notFetchBigRegion = (mode == 3 ? false : true);
        this.picker.districts = AreaUtils.loadAreas(cp, this.picker.context, notFetchBigRegion);
        this.picker.districtNames = this.picker.buildNamesByName("", this.picker.districts);
        this.picker.districtIndex = 0;
        this.picker.districtAdapter = new StringWheelAdapter(this.picker, this.picker.context, this.picker.districtNames, this.picker.districtIndex);
        this.picker.districtPicker.setAdapter(this.picker.districtAdapter);
        this.picker.districtPicker.setSelectedIndex(this.picker.districtIndex);
        this.picker.cityPicker.setVisibleCount(1);
        if (mode == 3) {
            this.picker.cityPicker.setOnValueChangedListener(callback);
        }

    }

}
