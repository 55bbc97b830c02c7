package com.fendenix.advert.mine.msgcenter;

import android.content.Context;
import android.text.TextUtils;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Consult messages (101 from merchants, 102 from the service): who answered, the question and the
 * answer. A click opens nothing.
 */
public class ConsultMsgListAdapter extends MessageTypeListAdapter<ConsultMsgExtraDataBean> {

	public ConsultMsgListAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int type) {
		super(context, listView, url, params, type, ConsultMsgExtraDataBean.class, 9);
	}

	@Override
	void bindExtra(Holder holder, ConsultMsgExtraDataBean data) {
		if (data == null)
			return;
		showText(holder.nameText, data.Name);
		String reply = TextUtils.isEmpty(data.Reply) ? data.EarlyReply : data.Reply;
		showText(holder.infoText, data.Question + (TextUtils.isEmpty(reply) ? "" : "\n" + reply));
	}
}
