package com.fendenix.advert.mine.msgcenter;

import android.content.Context;
import android.text.TextUtils;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Account messages with a picture: phone or mail verification (321, a click opens phone
 * verification) and service messages (311, a click opens the message's Link).
 */
public class PhoneVerifyMessageListAdapter extends MessageTypeListAdapter<ExtraDataBean> {

	public PhoneVerifyMessageListAdapter(Context context, PullToRefreshSwipeListView listView,
			String url, RequestParams params, int type) {
		super(context, listView, url, params, type, ExtraDataBean.class, type == 311 ? 2 : 10);
	}

	@Override
	void bindExtra(Holder holder, ExtraDataBean data) {
		if (data != null && !TextUtils.isEmpty(data.PictureUrl))
			showPicture(holder, data.PictureUrl);
	}

	@Override
	RelatedDataInfoBean relatedData(ExtraDataBean data) {
		return new RelatedDataInfoBean();
	}
}
