/*
 * Gets two wheel picks plus the still-open dialog, which the receiver must dismiss.
 */
package com.mz.platform.widget.datapicker;

import android.app.Dialog;

public interface OnCustomDataPickedListener {
    public void onCustomPicked(int index1, String text1, int index2, String text2, Dialog dialog);
}
