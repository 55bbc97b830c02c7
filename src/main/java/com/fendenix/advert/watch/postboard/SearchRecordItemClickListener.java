package com.fendenix.advert.watch.postboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendenix.advert.watch.searchmerchant.SearchItemBean;

import java.util.List;

/**
 * 点击搜索记录：用该记录和当前分类重新搜索
 */
class SearchRecordItemClickListener implements AdapterView.OnItemClickListener {

	final PostBoardSearchActivity activity;
	private final List<SearchItemBean> records;

	SearchRecordItemClickListener(PostBoardSearchActivity activity, List<SearchItemBean> records) {
		this.activity = activity;
		this.records = records;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PostBoardSearchResultActivity.class);
		intent.putExtra(PostBoardSearchResultActivity.KEY_SEARCH_WORD, records.get(position).Name.trim());
		intent.putExtra(PostBoardSearchResultActivity.KEY_SEARCH_TYPE, activity.searchType);
		activity.startActivityForResult(intent, activity.SEARCH_POSTBOARD_KEY);
	}
}
