/*
 * Lets a component receive the one DataChangeObserver it notifies.
 */
package com.mz.platform.widget;

/**
 * 观察者容纳类，定义了数据监听器
 * 
 * 
 */
public interface ObserverHolder
{
	void setObserver(DataChangeObserver observer);
}
