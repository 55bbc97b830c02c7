package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Currency trade messages (301): the merchant and the user's words. A click routes by MsgType
 * (circulation, circulation records, gold, withdrawals) like the account messages.
 */
public class CurrencyTradeMsgListAdapter extends MessageTypeListAdapter<CurrencyTradeMsgExtraDataBean> {

	public CurrencyTradeMsgListAdapter(Context context, PullToRefreshSwipeListView listView,
			String url, RequestParams params, int type) {
		super(context, listView, url, params, type, CurrencyTradeMsgExtraDataBean.class, 1);
	}

	@Override
	void bindExtra(Holder holder, CurrencyTradeMsgExtraDataBean data) {
		if (data == null)
			return;
		showText(holder.nameText, data.EndUserName);
		showText(holder.infoText, data.UserContent);
	}

	@Override
	RelatedDataInfoBean relatedData(CurrencyTradeMsgExtraDataBean data) {
		if (data == null)
			return null;
		RelatedDataInfoBean info = new RelatedDataInfoBean();
		info.MsgType = data.MsgType;
		info.EndUserName = data.EndUserName;
		info.Number = data.Number;
		return info;
	}
}
