/*
 * Lets an adapter accept the DataChangeObserver it notifies when its data changes.
 */
package com.mz.platform.widget;

public interface OnDataChangedListener {
    public void setOnDataChangedListener(DataChangeObserver listener);
}
