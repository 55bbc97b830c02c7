/*
 * No-argument callback that implementers run when a close event happens.
 */
package com.mz.platform.widget;

public interface OnCloseListener {
    public void onClose();
}
