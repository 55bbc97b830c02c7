/*
 * Callback that receives the position of the newly chosen tab.
 */
package com.mz.platform.widget;

public interface OnTabSelectedListener {
    public void onPositionChanged(int position);
}
