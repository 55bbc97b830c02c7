package com.mz.platform.widget;

/**
 * 页滚动事件
 * 
 * 
 */
public interface PageScrollListener
{
	
	/**
	 * 选中页面
	 * 
	 * @param position
	 */
	public void onScrollPageSelected(int position);

	
	/**
	 * 页面位置改变，参数是页面下标
	 * 
	 * @param position
	 * @param positionOffset
	 * @param positionOffsetPixels
	 */
	public void onScrollPositionChanged(int position, float positionOffset,
			int positionOffsetPixels);

	/**
	 * 页面滚动状态改变
	 * 
	 * @param state
	 */
	public void onScrollStateChanged(int state);

}
