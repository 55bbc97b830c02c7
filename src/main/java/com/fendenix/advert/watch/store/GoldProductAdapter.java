package com.fendenix.advert.watch.store;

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
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.GoldProductDetailActivity;

/**
 * Gold shop products, page by page; a tap opens the product's detail. With no products the
 * header's empty tip shows.
 */
class GoldProductAdapter extends PullToRefreshListAdapter<GoldProductBean, GoldProductAdapter.Holder> {
	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;
	private final View emptyTip;

	static class Holder {
		ImageView picture;
		TextView name;
		TextView price;
		TextView sales;
		View localeFlag;
		View postFlag;
	}

	/**
	 * mode is the shop's list mode; the gold shop has only the plain list (0).
	 */
	GoldProductAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			View header, int mode) {
		super(context, listView, url, params);
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
		emptyTip = header.findViewById(R.id.empty_tip_view);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.gold_product_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.picture = (ImageView) view.findViewById(R.id.gold_product_img);
		holder.name = (TextView) view.findViewById(R.id.gold_product_name);
		holder.price = (TextView) view.findViewById(R.id.gold_product_price);
		holder.sales = (TextView) view.findViewById(R.id.gold_product_sales);
		holder.localeFlag = view.findViewById(R.id.gold_product_locale);
		holder.postFlag = view.findViewById(R.id.gold_product_free_post);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, GoldProductBean item, int position) {
		imageLoader.displayImage(item.PicUrl, holder.picture, imageOptions);
		holder.name.setText(item.ProductName == null ? "" : item.ProductName);
		holder.price.setText("¥" + MoneyUtils.formatPrice(item.MinPrice));
		holder.sales.setText(String.valueOf(item.TransQty));
		holder.localeFlag.setVisibility(item.LocaleFlag == 1 ? View.VISIBLE : View.GONE);
		holder.postFlag.setVisibility(item.PostFlag == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onItemClick(int position, GoldProductBean item) {
		Intent intent = new Intent(context, GoldProductDetailActivity.class);
		intent.putExtra(GoldProductDetailActivity.PRODUCT_ID_KEY, (int) item.ProductCode);
		context.startActivity(intent);
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			PageBean<GoldProductBean> page = new Gson().fromJson(response,
					new TypeToken<PageBean<GoldProductBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
		if (getCount() > 0) {
			emptyTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void showEmptyView() {
		emptyTip.setVisibility(View.VISIBLE);
	}
}
