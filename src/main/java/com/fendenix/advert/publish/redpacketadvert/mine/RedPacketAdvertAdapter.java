package com.fendenix.advert.publish.redpacketadvert.mine;

import android.content.Context;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.OnItemActionListener;
import com.mz.platform.widget.pulltorefresh.OnItemDeleteListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * 我的红包广告列表，行的滑动操作是删除：删除先交给 OnItemDeleteListener 确认。
 */
public class RedPacketAdvertAdapter extends RedPacketAdvertMyAdvertAdapter {

	public RedPacketAdvertAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int type) {
		super(context, listView, url, params, type);
	}

	public void setOnItemDeleteListener(final OnItemDeleteListener listener) {
		setOnItemActionListener(listener == null ? null : new OnItemActionListener() {
			@Override
			public boolean onItemAction(int position) {
				return listener.onDelete(position);
			}
		});
	}
}
