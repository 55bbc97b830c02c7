/*
 * Receives two wheel picks; the dialog is dismissed after this returns.
 */
package com.mz.platform.widget.datapicker;

public interface OnSingleDataPickedListener {
    public void onSinglePicked(int index1, String text1, int index2, String text2);
}
