/*
 * No-argument callback that implementers run on a dismiss event.
 */
package com.mz.platform.widget;

public interface OnDismissListener {
    public void onDismiss();
}
