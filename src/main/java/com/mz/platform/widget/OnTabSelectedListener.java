/*
 * TabClickListener calls this with the clicked tab's index before selecting it.
 */
package com.mz.platform.widget;

public interface OnTabSelectedListener
{
	void onTabSelected(int idx);
}
