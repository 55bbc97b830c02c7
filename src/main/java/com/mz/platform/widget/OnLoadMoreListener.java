/*
 * No-argument callback that asks the implementer to load more data.
 */
package com.mz.platform.widget;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
