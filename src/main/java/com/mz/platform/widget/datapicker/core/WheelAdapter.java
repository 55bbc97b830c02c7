/*
 * Minimal data source for a wheel picker: the item count, whether the items wrap around, and
 * change observers.
 */
package com.mz.platform.widget.datapicker.core;

import android.database.DataSetObserver;

public interface WheelAdapter {


    void registerObserver(DataSetObserver observer);


    void unregisterObserver(DataSetObserver observer);


    int getItemCount();


    boolean isCyclic();
}
