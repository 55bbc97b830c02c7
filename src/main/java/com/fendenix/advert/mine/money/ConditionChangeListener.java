/*
 * Callback for a change in the top condition; the withdrawal record screen uses the string as the
 * month to load.
 */
package com.fendenix.advert.mine.money;

/**
 * 顶部选择条件发生改变
 * 
 */
public interface ConditionChangeListener {
	void onConditionChanged(boolean refresh, String param);
}
