package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Merchant system messages (241): title, date and text. A click with MsgType 1 opens the
 * merchant VIP screen.
 */
public class SystemMessageListAdapter extends MessageTypeListAdapter<SystemMsgExtraDataBean> {

	public SystemMessageListAdapter(Context context, PullToRefreshSwipeListView listView,
			String url, RequestParams params, int type) {
		super(context, listView, url, params, type, SystemMsgExtraDataBean.class, 7);
	}

	@Override
	RelatedDataInfoBean relatedData(SystemMsgExtraDataBean data) {
		if (data == null)
			return null;
		RelatedDataInfoBean info = new RelatedDataInfoBean();
		info.MsgType = data.MsgType;
		return info;
	}
}
