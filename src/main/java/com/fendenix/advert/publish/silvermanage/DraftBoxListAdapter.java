package com.fendenix.advert.publish.silvermanage;

import android.content.Context;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * 草稿箱：积分广告列表的草稿（0）形式，点开继续编辑。
 */
public class DraftBoxListAdapter extends AdvertListAdapter {

	public DraftBoxListAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params, SilverManageActivity.QUERYTYPE_DRAFT_BOX);
	}
}
