package com.fendenix.advert.watch.postboard;

import android.view.View;

import com.fendenix.advert.watch.searchmerchant.OnItemRemovedListener;
import com.fendenix.advert.watch.searchmerchant.SearchDataHelper;
import com.fendenix.advert.watch.searchmerchant.SearchItemBean;

/**
 * 删除一条搜索记录；删完最后一条时隐藏记录标题
 */
class SearchRecordListener implements OnItemRemovedListener {

	final PostBoardSearchActivity activity;

	SearchRecordListener(PostBoardSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemRemoved(SearchItemBean item, boolean hasMore) {
		// Records of the board search are stored under type 3.
		SearchDataHelper.deleteSearchRecords(new String[] { item.Name }, activity, 3);
		if (!hasMore) {
			activity.mTvSeachRecordTitle.setVisibility(View.GONE);
		}
	}
}
