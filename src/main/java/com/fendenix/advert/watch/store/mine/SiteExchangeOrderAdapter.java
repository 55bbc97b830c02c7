package com.fendenix.advert.watch.store.mine;

import android.app.Activity;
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
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * Site exchange orders of one ExchangeStatus (0 pending, 2 exchanged, 3 rolled back). A tap opens
 * the order's detail; its OK result (request 3001) refreshes the hosting tab.
 */
public class SiteExchangeOrderAdapter extends StoreListAdapter<SiteExchangeOrderBean, SiteExchangeOrderAdapter.Holder> {

	static final int DETAIL_REQUEST_CODE = 3001;

	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;

	static class Holder {
		ImageView picture;
		TextView productName;
		TextView enterpriseName;
		TextView price;
		TextView count;
		TextView time;
		TextView status;
	}

	/**
	 * exchangeStatus is the tab's filter, already part of params; each row shows its own status.
	 */
	public SiteExchangeOrderAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int exchangeStatus) {
		super(context, listView, url, params);
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Reloads from the first page.
	 */
	public void refreshData() {
		refresh();
	}

	int getDetailRequestCode() {
		return DETAIL_REQUEST_CODE;
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.site_exchange_order_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.picture = (ImageView) view.findViewById(R.id.site_order_img);
		holder.productName = (TextView) view.findViewById(R.id.site_order_product_name);
		holder.enterpriseName = (TextView) view.findViewById(R.id.site_order_enterprise_name);
		holder.price = (TextView) view.findViewById(R.id.site_order_price);
		holder.count = (TextView) view.findViewById(R.id.site_order_count);
		holder.time = (TextView) view.findViewById(R.id.site_order_time);
		holder.status = (TextView) view.findViewById(R.id.site_order_status);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, SiteExchangeOrderBean item, int position) {
		imageLoader.displayImage(item.PictureUrl, holder.picture, imageOptions);
		holder.productName.setText(item.ProductName == null ? "" : item.ProductName);
		holder.enterpriseName.setText(item.EnterpriseName == null ? "" : item.EnterpriseName);
		holder.price.setText(MoneyUtils.formatPrice(item.SecondTotalPrice, item.TotalPrice));
		holder.count.setText("X " + item.ItemCount);
		holder.time.setText(item.OrderTime == null ? "" : item.OrderTime);
		holder.status.setText(getStatusText(item.ExchangeStatus));
	}

	/**
	 * Status words of the tabs of SiteExchangeActivity.
	 */
	static int getStatusText(int exchangeStatus) {
		switch (exchangeStatus) {
		case 2:
			return R.string.exchange_order_exchange_success;
		case 3:
			return R.string.exchange_order_rollback_exchange;
		default:
			return R.string.exchange_order_waiting_exchange;
		}
	}

	@Override
	protected void onItemClick(int position, SiteExchangeOrderBean item) {
		Intent intent = new Intent(context, SiteExchangeDetailActivity.class);
		intent.putExtra(SiteExchangeDetailActivity.SITE_EXCHANGE_ORDER_KEY, item);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, getDetailRequestCode());
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			PageBean<SiteExchangeOrderBean> page = new Gson().fromJson(response,
					new TypeToken<PageBean<SiteExchangeOrderBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
