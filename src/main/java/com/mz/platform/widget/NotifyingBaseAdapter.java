/*
 * Adapter base that sends data-change notices to one DataChangeObserver set through
 * OnDataChangedListener.
 */
package com.mz.platform.widget;

import android.widget.BaseAdapter;

public abstract class NotifyingBaseAdapter extends BaseAdapter implements OnDataChangedListener {
    private DataChangeObserver dataChangedListener;

    @Override
    public void setOnDataChangedListener(DataChangeObserver listener) {
        dataChangedListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Super is not called, so BaseAdapter's own observers hear nothing through this method;
        // with no observer set, the call does nothing.
        if (dataChangedListener != null)
            dataChangedListener.onDataChanged();
    }

}
