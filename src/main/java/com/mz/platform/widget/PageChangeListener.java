package com.mz.platform.widget;

/**
 * 页切换事件
 * 
 * 
 */
public interface PageChangeListener
{
	
	/**
	 * 页面滚动状态改变
	 * 
	 * @param state
	 */
	public void onPageScrollStateChanged(int state);

	
	/**
	 * 页面滚动
	 * 
	 * @param position
	 * @param positionOffset
	 * @param positionOffsetPixels
	 */
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels);

	
	/**
	 * 页面切换，参数是页面下标
	 * 
	 * @param position
	 */
	public void onPageSelected(int position);
}
