/*
 * Closes the picker dialog without calling any result listener.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DataPickerDialog picker;

    CancelClickListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dialog.dismiss();
    }
}
