package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.fendenix.advert.R;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Product messages (121 new products, 221 silver, 222 gold): picture, name and total price, the
 * price marked silver or gold for 221 and 222. A click opens nothing.
 */
public class ProductMessageListAdapter extends MessageTypeListAdapter<ProductMsgExtraDataBean> {

	public ProductMessageListAdapter(Context context, PullToRefreshSwipeListView listView,
			String url, RequestParams params, int type) {
		super(context, listView, url, params, type, ProductMsgExtraDataBean.class, 0);
	}

	@Override
	void bindExtra(Holder holder, ProductMsgExtraDataBean data) {
		if (data == null)
			return;
		showPicture(holder, data.PictureUrl);
		showText(holder.nameText, data.ProductName);
		String unit = "";
		if (msgType == 221)
			unit = ResourceUtil.getString(R.string.aqw);
		else if (msgType == 222)
			unit = ResourceUtil.getString(R.string.aqx);
		showText(holder.infoText, ResourceUtil.getString(R.string.aqu)
				+ MoneyUtils.format(data.TotalPrice, 2, false) + unit);
	}
}
