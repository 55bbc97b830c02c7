/*
 * Receives the row positions chosen in MultiDayPicker when confirm is pressed.
 */
package com.mz.platform.dialog;

import java.util.List;

public interface OnDaysSelectedListener {
    void onDaysSelected(List<Integer> days);
}
