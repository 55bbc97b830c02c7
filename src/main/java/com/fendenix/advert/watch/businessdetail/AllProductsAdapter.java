package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;

/**
 * Paged product list of one merchant for AllCommonActivity (silver, gold or direct purchase), in
 * the product row layout of the merchant page (R.layout.am).
 */
abstract class AllProductsAdapter<B> extends PullToRefreshListAdapter<B, AllProductsAdapter.Holder> {

	static class Holder {
		ImageView productImage, badgeImage;
		TextView nameText, unitPriceText, marketPriceText, extraText;
	}

	AllProductsAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	/** Gson type of a page of B. */
	protected abstract Type pageType();

	/** Reloads from the first page with new filters. */
	public void reloadData(String url, RequestParams params) {
		reload(url, params);
	}

	/** Drops the rows shown, before the list is loaded again with another order or type. */
	public void closeAdapter() {
		clearData();
		notifyDataSetChanged();
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.am, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.productImage = (ImageView) view.findViewById(R.id.jp);
		holder.nameText = (TextView) view.findViewById(R.id.jr);
		holder.unitPriceText = (TextView) view.findViewById(R.id.js);
		holder.marketPriceText = (TextView) view.findViewById(R.id.jv);
		holder.badgeImage = (ImageView) view.findViewById(R.id.jq);
		holder.extraText = (TextView) view.findViewById(R.id.ju);
		return holder;
	}

	/** Fills the parts every product row has; the price line is left to the subclass. */
	final void bindCommon(Holder holder, String pictureUrl, String name, double marketPrice) {
		ImageLoader.getInstance(context).displayImage(pictureUrl, holder.productImage, BitmapUtils.createOptionsForType(3034));
		holder.nameText.setText(name);
		holder.marketPriceText.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.formatPrice(marketPrice, 2, false)));
		holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.badgeImage.setImageDrawable(null);
		holder.extraText.setText("");
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<B> page = null;
		try {
			page = new Gson().fromJson(json, pageType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page != null ? page.PageData : null);
	}
}
