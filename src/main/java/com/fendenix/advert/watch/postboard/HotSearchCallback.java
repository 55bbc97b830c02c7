package com.fendenix.advert.watch.postboard;

import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.searchmerchant.SearchItemBean;

import org.json.JSONObject;

import java.util.List;

/**
 * 热门搜索词结果：有热词时显示热词列表
 */
class HotSearchCallback extends ApiCallback<JSONObject> {

	final PostBoardSearchActivity activity;

	HotSearchCallback(PostBoardSearchActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		List<SearchItemBean> hotSearch = activity.parseSearchItems(response.toString());
		// parseSearchItems gives null for no words, and showHotSearch needs a list.
		if (hotSearch != null) {
			activity.showHotSearch(hotSearch);
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// Without hot words the section simply stays hidden.
	}
}
