package com.fendenix.advert.publish.shopmgr.silver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.shopmgr.ShopListAdapter;
import com.fendenix.advert.publish.shopmgr.ShopOrderRow;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionConmmonItemBean;

/**
 * Paged posted exchange orders of one status: buyer, first product, amount, pay time and status.
 * A tap opens the order's detail, whose OK result (after shipping) refreshes the list.
 */
class ExchangeOrderListAdapter extends ShopListAdapter<PostExchangeOrderBean, ShopOrderRow> {

	private final Activity activity;
	/** The list's status filter (PostExchangeOrderListActivity's types); it names each row's status. */
	private final int orderType;
	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;

	ExchangeOrderListAdapter(Activity activity, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int orderType) {
		super(activity, listView, url, params);
		this.activity = activity;
		this.orderType = orderType;
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(activity);
	}

	@Override
	protected View createItemView(int position) {
		return inflater.inflate(R.layout.shop_order_item, null);
	}

	@Override
	protected ShopOrderRow createViewHolder(View view) {
		return new ShopOrderRow(view);
	}

	@Override
	protected void bindViewHolder(ShopOrderRow row, PostExchangeOrderBean order, int position) {
		row.person.setText(order.CustomerName == null ? "" : order.CustomerName);
		row.time.setText(DateUtil.format(order.PayDate, "yyyy-MM-dd HH:mm:ss"));
		// OrderType 3 is paid in cash and silver, the others in silver only.
		if (order.OrderType == 3) {
			row.price.setText(NumberUtil.formatPrice(order.SecondOrderAmount, (long) order.OrderAmount));
		} else {
			row.price.setText(String.valueOf((long) order.OrderAmount));
		}
		int statusRes = 0;
		switch (orderType) {
			case PostExchangeOrderListActivity.TYPE_WAITING_PAYMENT:
				statusRes = R.string.post_exchange_order_waiting_pay;
				break;
			case PostExchangeOrderListActivity.TYPE_WAITING_POST:
				statusRes = R.string.post_exchange_order_waiting_post;
				break;
			case PostExchangeOrderListActivity.TYPE_SUCCESS:
				statusRes = R.string.translation_success;
				break;
			case PostExchangeOrderListActivity.TYPE_CLOSE:
				statusRes = R.string.status_close;
				break;
		}
		if (statusRes != 0) {
			row.status.setText(statusRes);
		} else {
			row.status.setText(order.OrderStatusName == null ? "" : order.OrderStatusName);
		}
		if (order.OrderProducts != null && order.OrderProducts.size() > 0) {
			GoldTransactionConmmonItemBean product = order.OrderProducts.get(0);
			imageLoader.displayImage(product.PictureUrl, row.picture, imageOptions);
			row.name.setText(product.ProductName == null ? "" : product.ProductName);
			row.count.setText("X " + product.Qty);
		} else {
			row.picture.setImageDrawable(null);
			row.name.setText("");
			row.count.setText("");
		}
	}

	@Override
	protected void onItemClick(int position, PostExchangeOrderBean order) {
		Intent intent = new Intent(activity, PostExchangeOrderDetailActivity.class);
		intent.putExtra(PostExchangeOrderDetailActivity.ORDER_NUMBER_KEY, order.OrderNumber);
		activity.startActivityForResult(intent, PostExchangeOrderDetailActivity.ORDERDETAIL);
	}

	@Override
	protected void addPageJson(String json) {
		try {
			PageBean<PostExchangeOrderBean> page = new Gson().fromJson(json,
					new TypeToken<PageBean<PostExchangeOrderBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
