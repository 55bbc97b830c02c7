package com.fendenix.advert.publish.shopmgr.silver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
 * Paged on-site exchange orders of one exchange status (0 waiting, 2 exchanged, 3 rolled back):
 * buyer, product, silver price, count, order time. A tap opens the order on the exchange result
 * page, where a waiting one can be confirmed.
 */
class ExchangeOrderAdapter extends ShopListAdapter<ExchangeOrderBean, ShopOrderRow> {

	private final int exchangeStatus;
	private final int enterpriseId;
	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;

	ExchangeOrderAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int exchangeStatus, int enterpriseId) {
		super(context, listView, url, params);
		this.exchangeStatus = exchangeStatus;
		this.enterpriseId = enterpriseId;
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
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
	protected void bindViewHolder(ShopOrderRow row, ExchangeOrderBean order, int position) {
		row.person.setText(!TextUtils.isEmpty(order.TrueName) ? order.TrueName : order.UserName);
		imageLoader.displayImage(order.ProductUrl, row.picture, imageOptions);
		row.name.setText(order.ProductName == null ? "" : order.ProductName);
		// OrderType 0 is priced in silver only, the others in cash and silver.
		if (order.OrderType == 0) {
			row.price.setText(String.valueOf(order.TotalPrice));
		} else {
			row.price.setText(NumberUtil.formatMixedPrice(order.SecondTotalPrice, order.TotalPrice));
		}
		row.count.setText("X " + order.Count);
		row.time.setText(DateUtil.format(order.OrderTime, "yyyy-MM-dd HH:mm:ss"));
		switch (exchangeStatus) {
			case 2:
				row.status.setText(R.string.exchange_order_exchange_success);
				break;
			case 3:
				row.status.setText(R.string.exchange_order_rollback_exchange);
				break;
			default:
				row.status.setText(R.string.exchange_order_waiting_exchange);
				break;
		}
	}

	@Override
	protected void onItemClick(int position, ExchangeOrderBean order) {
		Intent intent = new Intent(context, ExchangeInfoResultActivity.class);
		intent.putExtra(ExchangeInfoResultActivity.ORDER_NUMBER_KEY, order.OrderNumber);
		intent.putExtra("enterpriseId", enterpriseId);
		context.startActivity(intent);
	}

	@Override
	protected void addPageJson(String json) {
		try {
			PageBean<ExchangeOrderBean> page = new Gson().fromJson(json,
					new TypeToken<PageBean<ExchangeOrderBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
