/*
 * Callback for the filter button; the withdrawal record screen answers it by opening its status
 * filter dialog.
 */
package com.fendenix.advert.mine.money;

/**
 * 筛选按钮的点击事件
 * 
 */
public interface FilterListener {
	void onFilter();
}
