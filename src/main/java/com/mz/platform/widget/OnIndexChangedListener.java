/*
 * Callback that receives the new index after an index change.
 */
package com.mz.platform.widget;

public interface OnIndexChangedListener {
    public void onIndexChanged(int index);
}
