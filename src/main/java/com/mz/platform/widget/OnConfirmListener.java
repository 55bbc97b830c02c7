/*
 * No-argument callback that implementers run when an action is confirmed.
 */
package com.mz.platform.widget;

public interface OnConfirmListener {
    public void onConfirm();
}
