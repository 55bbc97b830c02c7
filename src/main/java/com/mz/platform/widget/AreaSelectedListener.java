package com.mz.platform.widget;

/**
 * 地区选择改变事件
 * 
 * 
 */
public interface AreaSelectedListener
{
	/**
	 * 地区选中状态发生变化
	 * 
	 * @param pid
	 * @param cid
	 * @param councilId
	 * @param name
	 */
	public void onAreaSelected(int pid, int cid, int councilId, String name);
	
}
