package com.mz.platform.widget;

/**
 * Supplies the title and subtitle text for each tab index.
 */
public interface TabProvider
{
	String getTabTitle(int idx);
	String getTabSubtitle(int idx);
	
	
	/**
	 * 选中标签时回调
	 * 
	 * @param idx
	 */
	void onTabSelected(int idx);
	
	
	/**
	 * 标签切换后回调
	 * 
	 * @param idx
	 */
	void onTabChanged(int idx);
}
