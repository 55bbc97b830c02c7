package com.fendenix.advert.publish.shopmgr.gold;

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

/**
 * Paged gold-mall orders of the merchant: buyer, first product, amount, pay time and status. A tap
 * opens the order's detail (its RESULT_OK refreshes the list); on the customer service page it
 * opens the order's return process instead.
 */
class GoldGoodCustomerServiceList extends ShopListAdapter<GoldTransactionConmmonBean, ShopOrderRow> {

	private final Activity activity;
	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;

	GoldGoodCustomerServiceList(Activity activity, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(activity, listView, url, params);
		this.activity = activity;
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
	protected void bindViewHolder(ShopOrderRow row, GoldTransactionConmmonBean order, int position) {
		row.person.setText(order.UserName == null ? "" : order.UserName);
		row.time.setText(DateUtil.format(order.PayDate, "yyyy-MM-dd HH:mm:ss"));
		row.status.setText(order.OrderStatusName == null ? "" : order.OrderStatusName);
		row.price.setText(NumberUtil.format(order.OrderAmount, 2, false));
		// Only the first product of an order is shown in its row.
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
	protected void onItemClick(int position, GoldTransactionConmmonBean order) {
		Intent intent;
		if (activity instanceof GoldGoodCustomerServiceActivity) {
			intent = new Intent(activity, OrderDetailProcessInfoActivity.class);
			intent.putExtra(OrderDetailProcessInfoActivity.ORDER_ID, order.OrderId);
			intent.putExtra(OrderDetailProcessInfoActivity.STATE, order.OrderStatus);
		} else {
			intent = new Intent(activity, GoldTransactionOrderDetailActivity.class);
			intent.putExtra("order_number_key", order.OrderId);
			intent.putExtra(GoldTransactionConmmonActivity.GOLD_TRANSACTION_ORDER_TYPE, order.OrderStatus);
		}
		activity.startActivityForResult(intent, GoldTransactionConmmonActivity.REFRESH_ORDER);
	}

	@Override
	protected void addPageJson(String json) {
		try {
			PageBean<GoldTransactionConmmonBean> page = new Gson().fromJson(json,
					new TypeToken<PageBean<GoldTransactionConmmonBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
