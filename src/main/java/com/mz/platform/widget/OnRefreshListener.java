/*
 * No-argument callback that asks the implementer to refresh its data.
 */
package com.mz.platform.widget;

public interface OnRefreshListener {
    public void onRefresh();
}
