package com.mz.platform.widget;

/**
 * Receives an item right after its checked state has been toggled.
 */
public interface OnChooseItemListener {
    public void onItemChecked(ChooseItemBean item);
}
