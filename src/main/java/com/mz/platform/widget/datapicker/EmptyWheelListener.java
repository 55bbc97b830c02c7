/*
 * Wheel value listener that ignores every change. It keeps a reference to the dialog but never
 * reads it, so setting it leaves the other wheels untouched.
 */
package com.mz.platform.widget.datapicker;

import com.mz.platform.widget.datapicker.core.AbstractWheelPicker;
import com.mz.platform.widget.datapicker.core.OnValueChangedListener;

class EmptyWheelListener implements OnValueChangedListener {
    final DataPickerDialog picker;

    EmptyWheelListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChanged(AbstractWheelPicker picker, int oldVal, Object newVal) {

    }

}
