/*
 * Callback that receives the index of an item the user selected.
 */
package com.mz.platform.common.activity;

public interface OnSelectListener {
	/**
	 * 在选择的时候执行的操作
	 */
	public void onSelected(int index);
}
