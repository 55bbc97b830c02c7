package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.lang.reflect.Type;

/**
 * 商家全部银币商品列表，价格写法同商家页（类型1银币，类型3现金加银币）
 */
public class SilverAdvertAdapter extends AllProductsAdapter<SilverProductsBean> {

	public SilverAdvertAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	@Override
	protected Type pageType() {
		return new TypeToken<PageBean<SilverProductsBean>>() {
		}.getType();
	}

	@Override
	protected void bindViewHolder(Holder holder, SilverProductsBean bean, int position) {
		bindCommon(holder, bean.PictureUrl, bean.Name, bean.MarketPrice);
		if (bean.Type == 3) {
			holder.unitPriceText.setText("\uffe5" + MoneyUtils.format(bean.SecondPrice, 2) + "+" + MoneyUtils.format(bean.UnitPrice, 0));
			holder.badgeImage.setImageResource(R.drawable.jk);
		} else {
			holder.unitPriceText.setText(MoneyUtils.format(bean.UnitPrice, 0));
		}
	}

	@Override
	protected void onItemClick(int position, SilverProductsBean bean) {
		Intent intent = new Intent(context, SilverProductDetailActivity.class);
		intent.putExtra("product_id_key", bean.ProductId);
		intent.putExtra("silver_type_key", bean.Type == 1);
		context.startActivity(intent);
	}
}
