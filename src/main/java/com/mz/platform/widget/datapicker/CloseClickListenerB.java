/*
 * Same as CloseClickListener: dismisses the picker dialog and reports no value.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

class CloseClickListenerB implements View.OnClickListener {
    final DataPickerDialog picker;

    CloseClickListenerB(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dialog.dismiss();
    }
}
