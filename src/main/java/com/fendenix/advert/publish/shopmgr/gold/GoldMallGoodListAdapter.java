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
import com.fendenix.advert.watch.store.productdetails.GoldProductDetailActivity;

/**
 * Paged gold-mall goods of one status tab: picture, name, unit price, stock, online date and the
 * time left. A tap opens the goods' page in preview mode (no buying).
 */
class GoldMallGoodListAdapter extends ShopListAdapter<GoldMallGoodManageListBean, ShopOrderRow> {

	private final Activity activity;
	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;

	GoldMallGoodListAdapter(Activity activity, PullToRefreshSwipeListView listView, String url, RequestParams params) {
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
	protected void bindViewHolder(ShopOrderRow row, GoldMallGoodManageListBean good, int position) {
		row.person.setVisibility(View.GONE);
		imageLoader.displayImage(good.PictureUrl, row.picture, imageOptions);
		row.name.setText(good.ProductName == null ? "" : good.ProductName);
		row.price.setText(NumberUtil.format(good.UnitPrice, 2, false));
		row.count.setText("" + good.OnhandQty);
		row.time.setText(DateUtil.format(good.OnlineDate, "yyyy-MM-dd HH:mm"));
		row.status.setText(good.RemainingTime == null ? "" : good.RemainingTime);
	}

	@Override
	protected void onItemClick(int position, GoldMallGoodManageListBean good) {
		Intent intent = new Intent(activity, GoldProductDetailActivity.class);
		intent.putExtra(GoldProductDetailActivity.PRODUCT_ID_KEY, good.ProductId);
		intent.putExtra(GoldProductDetailActivity.PRODUCT_COME_FROM, GoldProductDetailActivity.RPODUCT_FROM_PREVIEW);
		activity.startActivity(intent);
	}

	@Override
	protected void addPageJson(String json) {
		try {
			PageBean<GoldMallGoodManageListBean> page = new Gson().fromJson(json,
					new TypeToken<PageBean<GoldMallGoodManageListBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
