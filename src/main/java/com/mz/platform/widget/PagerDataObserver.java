/*
 * Forwards both a change and an invalidation of the data set to the same LazyViewPager
 * dataSetChanged call, so both are handled alike.
 */
package com.mz.platform.widget;

import android.database.DataSetObserver;

/**
 * 数据监视器，数据改变或失效时通知LazyViewPager
 * 
 * 
 */
class PagerDataObserver extends DataSetObserver
{
	final LazyViewPager pager;
	
	PagerDataObserver(LazyViewPager pager)
	{
		this.pager = pager;
	}
	
	@Override
	public void onChanged()
	{
		pager.dataSetChanged();
	}

	@Override
	public void onInvalidated()
	{
		pager.dataSetChanged();
	}
}
