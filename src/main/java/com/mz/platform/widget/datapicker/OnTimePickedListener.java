/*
 * Receives the confirmed date and time, with month and day counted from 1.
 */
package com.mz.platform.widget.datapicker;

public interface OnTimePickedListener {
    public void onTimePicked(int year, int month, int day, int hour, int minute);
}
