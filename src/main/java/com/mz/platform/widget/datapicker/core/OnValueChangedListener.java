/*
 * Callback that receives a picker, an item index and the value at that index.
 */
package com.mz.platform.widget.datapicker.core;

public interface OnValueChangedListener {


    void onValueChanged(AbstractWheelPicker picker, int index, Object value);
}
