/*
 * Refills the district wheel for the city at the given index of cityNames. It finds that city's
 * RegionId in cities and loads its districts only when index is 3; any other value skips loading.
 * The result goes into a new district adapter, and the wheel is reset to its first entry.
 */
package com.mz.platform.widget.datapicker;

import com.mz.platform.widget.datapicker.core.AbstractWheelPicker;
import com.mz.platform.widget.datapicker.core.OnValueChangedListener;

class ProvinceChangeListener implements OnValueChangedListener {
    final int index;
    final DataPickerDialog picker;

    ProvinceChangeListener(DataPickerDialog picker, int index) {
        this.picker = picker;
        this.index = index;
    }

    @Override
    public void onValueChanged(AbstractWheelPicker picker, int oldVal, Object newVal) {
        int pid = AreaUtils.findRegionId(this.picker.cities, this.picker.cityNames[oldVal]);
        boolean notFetchBigRegion = index == 3 ? false : true;
        this.picker.districts = AreaUtils.loadAreas(pid, this.picker.context, notFetchBigRegion);
        this.picker.districtNames = this.picker.buildNamesByName("", this.picker.districts);
        // districtIndex is reset only when there are no names. Otherwise the adapter gets its
        // previous value, while the wheel itself is always set to 0.
        if ((this.picker.districtNames == null) || (this.picker.districtNames.length < 1)) {
            this.picker.districtIndex = 0;
        }
        this.picker.districtAdapter = new StringWheelAdapter(this.picker, this.picker.context, this.picker.districtNames, this.picker.districtIndex);
        this.picker.districtPicker.setAdapter(this.picker.districtAdapter);
        this.picker.districtPicker.setSelectedIndex(0);
    }

}
