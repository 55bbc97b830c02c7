/*
 * On message 0, moves the pager to its next page and asks it to schedule the next move after its
 * interval; other codes are ignored.
 */
package com.mz.platform.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler
{
	final ScrollerViewPager pager;
	
	AutoScrollHandler(ScrollerViewPager pager)
	{
		this.pager = pager;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 0://自动滚动
			pager.scrollToNext();
			pager.scheduleNext(pager.interval);
			break;
		default:
			break;
		}
	}
}
