/*
 * Dismisses the picker dialog on click without delivering any selection.
 */
package com.mz.platform.widget.datapicker;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DataPickerDialog picker;

    DismissClickListener(DataPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dialog.dismiss();
    }
}
