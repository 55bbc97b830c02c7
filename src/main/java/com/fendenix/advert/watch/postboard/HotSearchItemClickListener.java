package com.fendenix.advert.watch.postboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendenix.advert.watch.searchmerchant.SearchItemBean;

import java.util.List;

/**
 * 点击热词：用该词和当前分类打开搜索结果
 */
class HotSearchItemClickListener implements AdapterView.OnItemClickListener {

	final PostBoardSearchActivity activity;
	private final List<SearchItemBean> items;

	HotSearchItemClickListener(PostBoardSearchActivity activity, List<SearchItemBean> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PostBoardSearchResultActivity.class);
		intent.putExtra(PostBoardSearchResultActivity.KEY_SEARCH_WORD, items.get(position).Name);
		intent.putExtra(PostBoardSearchResultActivity.KEY_SEARCH_TYPE, activity.searchType);
		activity.startActivityForResult(intent, activity.SEARCH_POSTBOARD_KEY);
	}
}
