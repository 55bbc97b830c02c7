package com.mz.mall.enterprise.exchangeorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * Exchange orders of one tab (searchType 1 pending pay, 2 pending exchange, 3 exchanged, 4
 * cancelled) for the current exchange point. A row opens the order detail.
 */
class ExchangeOrderListAdapter extends PullToRefreshListAdapter<ExchangeOrderBean, View> {

	private final int searchType;

	ExchangeOrderListAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int searchType) {
		super(context, listView, url, params);
		this.searchType = searchType;
	}

	/** Loads again from the first page with the new address or organisation. */
	void setRequest(String url, RequestParams params) {
		refreshWithUrl(url, params);
	}

	void setEmptyText(int resId) {
		setEmptyTextRes(resId);
	}

	void setEmptyImage(int resId) {
		setEmptyImageRes(resId);
	}

	/** The line under the empty text; -1 hides it. */
	void setEmptyButton(int resId) {
		setEmptyMessageRes(resId);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.mall_order_item, null);
	}

	@Override
	protected View createViewHolder(View view) {
		return view;
	}

	@Override
	protected void bindViewHolder(View row, ExchangeOrderBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.PicUrl,
				(ImageView) row.findViewById(R.id.mall_order_item_image), BitmapUtils.createOptionsForType(3015));
		((TextView) row.findViewById(R.id.mall_order_item_header)).setText(bean.OrderTime);
		// Pending payment shows the time left to pay; other tabs the time the order was settled.
		String status = searchType == 1 ? bean.RemainingTime : searchType == 3 ? bean.ExchangeTime
				: searchType == 4 ? bean.CloseTime : "";
		((TextView) row.findViewById(R.id.mall_order_item_status)).setText(status);
		((TextView) row.findViewById(R.id.mall_order_item_name)).setText(bean.ProductName);
		((TextView) row.findViewById(R.id.mall_order_item_spec)).setText(bean.ProductSpec);
		((TextView) row.findViewById(R.id.mall_order_item_price)).setText(
				NumberUtil.format(bean.UnitPrice, 2, false) + " x" + bean.Qty);
		((TextView) row.findViewById(R.id.mall_order_item_info)).setText(
				bean.UserName + "  " + bean.UserTel + "  " + NumberUtil.format(bean.TotalPrice, 2, false));
	}

	@Override
	protected void onItemClick(int position, ExchangeOrderBean item) {
		Intent intent = new Intent(context, ExchangeOrderDetailActivity.class);
		intent.putExtra("tag_order_code", item.OrderCode);
		intent.putExtra("tag_order_type", searchType);
		context.startActivity(intent);
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<ExchangeOrderBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<ExchangeOrderBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page == null ? null : page.PageData);
	}
}
