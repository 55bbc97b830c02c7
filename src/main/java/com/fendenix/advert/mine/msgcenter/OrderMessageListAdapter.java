package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * Order messages: picture, product and order number. userOrders is true for the user's own trade
 * messages (a click opens the order as its buyer) and false for a merchant's orders (opened as
 * the seller).
 */
public class OrderMessageListAdapter extends MessageTypeListAdapter<ProductOrderMsgExtraDataBean> {

	public OrderMessageListAdapter(Context context, PullToRefreshSwipeListView listView,
			String url, RequestParams params, int type, boolean userOrders) {
		super(context, listView, url, params, type, ProductOrderMsgExtraDataBean.class,
				userOrders ? 8 : 3);
	}

	@Override
	void bindExtra(Holder holder, ProductOrderMsgExtraDataBean data) {
		if (data == null)
			return;
		showPicture(holder, data.PictureUrl);
		showText(holder.nameText, data.ProductName);
		showText(holder.infoText, ResourceUtil.getString(R.string.aqv) + data.OrderId);
	}

	@Override
	RelatedDataInfoBean relatedData(ProductOrderMsgExtraDataBean data) {
		if (data == null)
			return null;
		RelatedDataInfoBean info = new RelatedDataInfoBean();
		info.ProductType = data.ProductType;
		info.OrderCode = data.OrderId;
		return info;
	}
}
