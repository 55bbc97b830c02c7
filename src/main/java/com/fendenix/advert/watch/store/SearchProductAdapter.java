/*
 * Fills a pull-to-refresh list with product search results and opens a detail screen when a row is
 * tapped. The overridden addPageFromJson takes a response string, parses it with Gson into a page
 * of SearchProductBean and appends it. On the first page it also reads totals from the extra data,
 * puts RelatedType into the inherited params and reports back to the hosting
 * ProductSearchResultActivity. Rows are built by createItemView, cached by createHolder and filled
 * by bindHolder according to each item's ProductType.
 */
package com.fendenix.advert.watch.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.json.JSONObject;

public class SearchProductAdapter extends PullToRefreshListAdapter {
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	private TextView resultCountView;

	public SearchProductAdapter(Context context,
			PullToRefreshSwipeListView pullToRefreshList, String command,
			RequestParams defaultParams, TextView countView) {
		super(context, pullToRefreshList, command, defaultParams);
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
		// Supplied by the caller; written only from the first page, and only when RelatedType is
		// 0.
		resultCountView = countView;
	}

	@Override
	protected View createItemView(int position) {
		View in = LayoutInflater.from(context).inflate(R.layout.m3, null);
		return in;
	}

	protected SearchProductHolder createHolder(View view) {
		SearchProductHolder holder = new SearchProductHolder(this);
		holder.thumbView = (ImageView) view.findViewById(R.id.z4);
		holder.badgeView = (ImageView) view.findViewById(R.id.jq);
		holder.nameView = (TextView) view.findViewById(R.id.z9);
		holder.priceView = (TextView) view.findViewById(R.id.bc0);
		holder.typeView = (TextView) view.findViewById(R.id.bbz);
		return holder;
	}

	/**
	 * Only ProductType 1 and 3 open a detail screen; any other type leaves intent null, so the tap
	 * does nothing. The boolean extra is true for type 1 and false for type 3.
	 */
	protected void openProductDetail(int position, SearchProductBean item) {
		Intent intent = null;
		if (item.ProductType == 1
				|| item.ProductType == 3) {
			intent = new Intent(context, SilverProductDetailActivity.class);
			intent.putExtra("product_id_key", item.Id);
			intent.putExtra("silver_type_key",
					item.ProductType == 1);
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onItemClick(int position, Object object) {
		openProductDetail(position, (SearchProductBean) object);
	}

	protected void bindHolder(SearchProductHolder holder,
			SearchProductBean item, int position) {
		imageLoader.displayImage(item.PictureUrl, holder.thumbView, imageOptions);
		// Types other than 1 and 3 set none of the badge, type label or price views.
		if (item.ProductType == 1) {
			holder.badgeView.setImageResource(R.drawable.a0e);
			holder.typeView.setText(ResourceUtil
					.getText(R.string.x4));
			// If FirstPrice carries a fraction, the cast drops it, e.g. 120.9 displays as "120".
			holder.priceView.setText(String.valueOf((long) item.FirstPrice));
		} else if (item.ProductType == 3) {
			holder.badgeView.setImageResource(R.drawable.jk);
			holder.typeView.setText(ResourceUtil
					.getText(R.string.x5));
			holder.priceView.setText(MoneyUtils.formatMixedPrice(item.SecondPrice,
					(long) item.FirstPrice));
		}

		// TextUtils.isEmpty is true for both null and "", so either falls back to the placeholder
		// string.
		if (TextUtils.isEmpty(item.Name)) {
			holder.nameView.setText(R.string.a9g);
		} else {
			holder.nameView.setText(item.Name);
		}
	}

	@Override
	protected void bindViewHolder(Object holder, Object object, int position) {
		bindHolder((SearchProductHolder) holder, (SearchProductBean) object,
				position);
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
			// SearchProductBean objects inside PageData.
			PageBean<SearchProductBean> pageBean = gson.fromJson(response,
					new TypeToken<PageBean<SearchProductBean>>() {
					}.getType());

			if (pageBean != null) {
				addPage(pageBean.PageData);
				if (pageBean.PageIndex == 0) {
					// ExtraData is turned back into text and reparsed with org.json; getInt throws
					// unless both keys are present as numbers.
					JSONObject json = new JSONObject(pageBean.ExtraData
							.toString());
					int recordTotal = json.getInt("Count");
					int relatedType = json.getInt("RelatedType");
					if (relatedType == 0) {
						resultCountView.setText(recordTotal
								+ ResourceUtil
										.getString(R.string.a_g));
					}
					// The following call needs the adapter's context to be a
					// ProductSearchResultActivity, and the getCount() it receives already includes
					// the page just added.
					params.put("SearchRelatedType", Integer.valueOf(relatedType));
					((ProductSearchResultActivity) context)
							.updateHeadVisibility(recordTotal, relatedType,
									getCount());
				}
			} else {
				// A null parse result is handled the same way as the failure path.
				addPage(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}

	@Override
	protected Object createViewHolder(View view) {
		return createHolder(view);
	}

	/**
	 * Also casts the context to ProductSearchResultActivity and calls its no-argument
	 * updateHeadVisibility.
	 */
	@Override
	protected void onNoData() {
		((ProductSearchResultActivity) context).updateHeadVisibility();
	}
}
