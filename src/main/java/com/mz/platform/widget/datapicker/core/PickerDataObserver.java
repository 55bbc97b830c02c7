/*
 * Relays adapter notifications to a picker: a data change triggers a full updateLayout, while an
 * invalidation only redraws the view.
 */
package com.mz.platform.widget.datapicker.core;

import android.database.DataSetObserver;

class PickerDataObserver extends DataSetObserver {

    PickerDataObserver(AbstractWheelPicker picker) {

        this.picker = picker;
    }

    final AbstractWheelPicker picker;

    @Override
    public void onChanged() {

        picker.updateLayout();
    }

    @Override
    public void onInvalidated() {

        picker.invalidate();
    }


}
