package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.lang.reflect.Type;

/**
 * 商家全部直购商品列表：售价和市场价；直购商品用非银币商品的详情页
 */
public class DirectPurchaseAdapter extends AllProductsAdapter<DirectBuyProductsBean> {

	public DirectPurchaseAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	@Override
	protected Type pageType() {
		return new TypeToken<PageBean<DirectBuyProductsBean>>() {
		}.getType();
	}

	@Override
	protected void bindViewHolder(Holder holder, DirectBuyProductsBean bean, int position) {
		bindCommon(holder, bean.PictureUrl, bean.Name, bean.MarketPrice);
		holder.unitPriceText.setText("\uffe5" + MoneyUtils.formatPrice(bean.UnitPrice, 2, false));
	}

	@Override
	protected void onItemClick(int position, DirectBuyProductsBean bean) {
		Intent intent = new Intent(context, SilverProductDetailActivity.class);
		intent.putExtra("product_id_key", bean.Id);
		intent.putExtra("silver_type_key", false);
		context.startActivity(intent);
	}
}
