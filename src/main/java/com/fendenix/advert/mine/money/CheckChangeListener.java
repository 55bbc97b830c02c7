/*
 * Callback with the new checked state; the status filter dialog uses it to keep its boxes
 * exclusive.
 */
package com.fendenix.advert.mine.money;

/** 勾选状态改变的回调 */
public interface CheckChangeListener {
	void onCheckChanged(boolean check);
}
