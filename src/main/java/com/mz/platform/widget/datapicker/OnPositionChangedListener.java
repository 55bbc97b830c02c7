/*
 * Receives the confirmed hour, already in 24-hour form, and the minute.
 */
package com.mz.platform.widget.datapicker;

public interface OnPositionChangedListener {
    public void onPositionChanged(int hour, int minute);
}
