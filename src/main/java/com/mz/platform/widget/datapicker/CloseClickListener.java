/*
 * Dismisses the picker dialog; no result listener is called.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DataPickerDialog picker;

    CloseClickListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dialog.dismiss();
    }
}
