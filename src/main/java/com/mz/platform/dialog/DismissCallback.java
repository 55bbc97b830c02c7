/*
 * Notified by ContentDialog whenever its dialog is cancelled or dismissed.
 */
package com.mz.platform.dialog;

public interface DismissCallback {
    public void onDialogClosed();
}
