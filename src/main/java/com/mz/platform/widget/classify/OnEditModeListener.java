/*
 * Receives the new edit state; the controller passes animate as true only on exit.
 */
package com.mz.platform.widget.classify;

public interface OnEditModeListener {
    public void onEditModeChanged(boolean isEdit, boolean animate);
}
