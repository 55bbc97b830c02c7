/*
 * Declares a callback that receives a selected index as an int.
 */
package com.fendenix.advert.watch.businessdetail;

/**
 * 用于索引传递的接口
 * 
 */
public interface IndexListener {
	public void onIndexSelected(int index);
}
