package com.mz.platform.widget;

/**
 * Callback that receives the new index value.
 */
public interface IndexListener
{
	/**
	 * index值改变时，回调
	 * 
	 * @param i
	 */
	void onIndexChanged(int i);
}
