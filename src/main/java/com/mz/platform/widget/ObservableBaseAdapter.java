/*
 * Routes notifyDataSetChanged to the one observer set here, without calling the base class
 * notification; with no observer set, the call does nothing.
 */
package com.mz.platform.widget;

import android.widget.BaseAdapter;

/**
 * 定义了数据观察者的-BaseAdapter
 * 
 * 
 */
public abstract class ObservableBaseAdapter extends BaseAdapter implements
		ObserverHolder
{
	private DataChangeObserver observer;
	
	@Override
	public void setObserver(DataChangeObserver observer)
	{
		this.observer = observer;
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		if (observer != null)
		{
			observer.onDataChanged();
		}
	}
}
