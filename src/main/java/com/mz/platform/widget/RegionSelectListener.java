package com.mz.platform.widget;

/**
 * 地区选择事件监听器
 * 
 * 
 */
public interface RegionSelectListener
{
	/**
	 * 选中地区后触发
	 * 
	 * @param name
	 * @param parentId
	 * @param childId
	 */
	public void onRegionSelected(String name, int parentId, int childId);
}
