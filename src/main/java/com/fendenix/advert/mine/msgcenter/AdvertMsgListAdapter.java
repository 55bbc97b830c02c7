package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Advert messages (231 silver, 232 red packet, 233 bidding): title, date and text. The reply
 * carries no advert status, so a click opens nothing.
 */
public class AdvertMsgListAdapter extends MessageTypeListAdapter<AdvertMsgExtraDataBean> {

	public AdvertMsgListAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int type) {
		super(context, listView, url, params, type, AdvertMsgExtraDataBean.class, 0);
	}
}
