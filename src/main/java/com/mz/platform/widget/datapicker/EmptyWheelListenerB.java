/*
 * A second no-op wheel listener: every value change is ignored, and the stored dialog is never
 * read, so no other wheel changes.
 */
package com.mz.platform.widget.datapicker;

import com.mz.platform.widget.datapicker.core.AbstractWheelPicker;
import com.mz.platform.widget.datapicker.core.OnValueChangedListener;

class EmptyWheelListenerB implements OnValueChangedListener {
    final DataPickerDialog picker;

    EmptyWheelListenerB(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChanged(AbstractWheelPicker picker, int oldVal, Object newVal) {

    }

}
