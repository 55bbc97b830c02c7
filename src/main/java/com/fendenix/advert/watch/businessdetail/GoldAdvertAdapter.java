package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.watch.store.productdetails.GoldProductDetailActivity;

import java.lang.reflect.Type;

/**
 * 商家全部金币商品列表：金币专享价、市场价和已兑数量
 */
public class GoldAdvertAdapter extends AllProductsAdapter<GoldProductsBean> {

	public GoldAdvertAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	@Override
	protected Type pageType() {
		return new TypeToken<PageBean<GoldProductsBean>>() {
		}.getType();
	}

	@Override
	protected void bindViewHolder(Holder holder, GoldProductsBean bean, int position) {
		bindCommon(holder, bean.PictureUrl, bean.Name, bean.MarketPrice);
		holder.unitPriceText.setText(MoneyUtils.formatPrice(bean.UnitPrice, 2, false));
		holder.extraText.setText(String.valueOf(bean.ExchangedCount));
	}

	@Override
	protected void onItemClick(int position, GoldProductsBean bean) {
		Intent intent = new Intent(context, GoldProductDetailActivity.class);
		intent.putExtra(GoldProductDetailActivity.PRODUCT_ID_KEY, (int) bean.Id);
		context.startActivity(intent);
	}
}
