package com.fendenix.advert.watch.order.city;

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
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;
import com.fendenix.advert.watch.store.mine.StoreListAdapter;

/**
 * 同城兑换订单列表：每页解析为CityExchangeDetailBean，点击进入订单详情
 */
public class CityExchangeAdapter extends StoreListAdapter<CityExchangeDetailBean, CityExchangeAdapter.Holder> {

	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;

	public CityExchangeAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
	}

	static class Holder {
		TextView shopName;
		TextView status;
		ImageView image;
		TextView productName;
		TextView productNum;
		TextView total;
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.city_exchange_order_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.shopName = (TextView) view.findViewById(R.id.city_order_shop_name);
		holder.status = (TextView) view.findViewById(R.id.city_order_status);
		holder.image = (ImageView) view.findViewById(R.id.city_order_img);
		holder.productName = (TextView) view.findViewById(R.id.city_order_product_name);
		holder.productNum = (TextView) view.findViewById(R.id.city_order_product_num);
		holder.total = (TextView) view.findViewById(R.id.city_order_total);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, CityExchangeDetailBean data, int position) {
		holder.shopName.setText(data.ShopName == null ? "" : data.ShopName);
		holder.status.setText(getStatusText(data.Status));
		if (data.Products != null && data.Products.size() > 0) {
			Products product = data.Products.get(0);
			imageLoader.displayImage(product.PictureUrl, holder.image, imageOptions);
			holder.productName.setText(product.ProductName == null ? "" : product.ProductName);
			holder.productNum.setText("X " + product.TransQty);
		} else {
			imageLoader.displayImage("", holder.image, imageOptions);
			holder.productName.setText("");
			holder.productNum.setText("X 0");
		}
		holder.total.setText(context.getString(R.string.total) + NumberUtil.formatPrice(data.CashAmount, (long) data.SilverAmount));
	}

	/**
	 * 状态文字与详情页一致
	 */
	static int getStatusText(int status) {
		switch (status) {
		case 101:
		case 102:
		case 103:
			return R.string.no_payment;
		case 201:
			return R.string.order_waiting_exchange;
		case 204:
			return R.string.order_in_refund;
		case 205:
			return R.string.order_refund_failure;
		case 501:
			return R.string.order_has_exchanged;
		case 504:
			return R.string.exchange_cancel;
		case 505:
			return R.string.system_cancel_deal;
		default:
			return R.string.order_refund_succeed;
		}
	}

	@Override
	protected void onItemClick(int position, CityExchangeDetailBean item) {
		Intent intent = new Intent(context, CityExchangeDetailActivity.class);
		intent.putExtra("orderCode", item.OrderCode);
		context.startActivity(intent);
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			PageBean<CityExchangeDetailBean> page = new Gson().fromJson(response,
					new TypeToken<PageBean<CityExchangeDetailBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
