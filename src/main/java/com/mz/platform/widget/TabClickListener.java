/*
 * Click handler bound to one tab index; it first tells the manager's listener, if any, then has
 * the manager select that tab.
 */
package com.mz.platform.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final TabViewManager manager;
	
	private int index;
	
	public TabClickListener(TabViewManager manager, int idx)
	{
		this.manager = manager;
		this.index = idx;
	}
	
	@Override
	public void onClick(View v)
	{
		if (manager.listener != null)
		{
			manager.listener.onTabSelected(index);
		}
		manager.selectTab(index);
	}
}
