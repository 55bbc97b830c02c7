/*
 * No-argument callback that ObservableBaseAdapter invokes when its data changes.
 */
package com.mz.platform.widget;

/**
 * 数据监视器
 * 
 * 
 */
public interface DataChangeObserver
{
	void onDataChanged();
}
