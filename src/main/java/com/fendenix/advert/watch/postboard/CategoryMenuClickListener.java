package com.fendenix.advert.watch.postboard;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索分类菜单：位置即搜索类型（0全部、1招聘、2招商、3优惠）
 */
class CategoryMenuClickListener implements AdapterView.OnItemClickListener {

	final PostBoardSearchActivity activity;
	private final String[] items;

	CategoryMenuClickListener(PostBoardSearchActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.searchType = position;
		activity.mSearchCategory.setText(items[position]);
	}
}
