/*
 * Receives the whole ClassifyBean after the controller moves an entry between its lists.
 */
package com.mz.platform.widget.classify;

public interface OnClassifyChangedListener {
    public void onClassifyChanged(ClassifyBean bean);
}
