package com.mz.platform.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 适配器选择事件
 * 
 * 
 */
public interface ItemSelectedListener
{
	/**
	 * 选中Item事件
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id);
	
	
	/**
	 * 未选中任何Item
	 * 
	 * @param parent
	 */
	public void onNothingSelected(AdapterView<?> parent);
}
