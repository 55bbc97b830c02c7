package com.mz.platform.widget;

/**
 * Callback that receives the new position value.
 */
public interface PositionListener
{
	/**
	 * 位置改变时，回调
	 * 
	 * @param orient
	 */
	public void onPositionChanged(int orient);
}
