/*
 * Lists products in a pull-to-refresh list in one of two modes fixed at construction. In silver
 * mode each row shows a unit integral value; otherwise it shows a mixed price, a unit price and a
 * price label. addPageFromJson parses each response string with Gson into a page of
 * SilverProductBean, appends it, and hides the header's empty view once the list has rows.
 * showEmptyView does the reverse, so the two calls toggle the same empty view and the divider
 * height together. A tap opens SilverProductDetailActivity with the product id and the mode.
 */
package com.fendenix.advert.watch.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

public class SilverProductAdapter extends PullToRefreshListAdapter {
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	private PullToRefreshSwipeListView listView5;
	private View headerView;
	private View emptyView2;

	public SilverProductAdapter(Context context,
			PullToRefreshSwipeListView pullToRefreshList, String command,
			RequestParams defaultParams, View header, boolean silverMode) {
		super(context, pullToRefreshList, command, defaultParams);
		// Kept here so addPageFromJson and showEmptyView can change the list's divider height.
		this.listView5 = pullToRefreshList;
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
		headerView = header;
		// The header passed in must contain this view; it is the empty view that the two methods
		// below toggle.
		emptyView2 = header.findViewById(R.id.bfk);
		// Java runs the field initializer (true) after super() returns and before this body, so
		// the constructor argument always overwrites it.
		this.silverMode = silverMode;
	}

	@Override
	protected View createItemView(int position) {
		View in = LayoutInflater.from(context).inflate(R.layout.mt, null);
		return in;
	}

	/**
	 * Assigned only in the constructor; createHolder, bindHolder and openProductDetail all branch
	 * on it.
	 */
	private boolean silverMode = true;

	protected SilverProductHolder createHolder(View view) {
		SilverProductHolder holder = new SilverProductHolder(this);
		holder.deliveryIcon = (ImageView) view.findViewById(R.id.bd_);
		holder.pickupIcon = (ImageView) view.findViewById(R.id.bda);
		holder.pictureView = (ImageView) view.findViewById(R.id.bd7);
		holder.nameView = (TextView) view.findViewById(R.id.bd9);
		holder.priceView = (TextView) view.findViewById(R.id.bde);
		holder.distanceView = (TextView) view.findViewById(R.id.bdh);
		holder.recommendIcon = (ImageView) view.findViewById(R.id.bd8);
		holder.distanceLabel = (TextView) view.findViewById(R.id.bdb);
		holder.unitValueView = (TextView) view.findViewById(R.id.bdg);
		holder.priceLayout = (LinearLayout) view.findViewById(R.id.bdc);
		holder.priceLabel = (TextView) view.findViewById(R.id.bdd);
		holder.unitLabel = (TextView) view.findViewById(R.id.bdf);

		// In price mode the unit value gets a pixel text size from a dimension, another color and
		// a normal typeface. This styling is applied once, when the holder is created.
		if (!silverMode) {
			holder.unitValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceUtil.getDimensionPixelSize(R.dimen.ni));
			holder.unitValueView.setTextColor(ResourceUtil.getColor(R.color.ar));
			holder.unitValueView.setTypeface(null, Typeface.NORMAL);
		}
		return holder;
	}

	protected void openProductDetail(int position, SilverProductBean item) {
		// Every item opens the same screen, and silver_type_key comes from the adapter mode rather
		// than from the item.
		Intent intent = new Intent(context, SilverProductDetailActivity.class);
		intent.putExtra("product_id_key", item.Id);
		intent.putExtra("silver_type_key", silverMode);
		context.startActivity(intent);
	}

	@Override
	protected void onItemClick(int position, Object object) {
		openProductDetail(position, (SilverProductBean) object);
	}

	protected void bindHolder(SilverProductHolder holder,
			SilverProductBean item, int position) {
		holder.priceLayout.setVisibility(silverMode ? View.GONE : View.VISIBLE);
		if (silverMode) {
			// Silver mode shows UnitIntegral as a plain number, e.g. 500 becomes "500", and hides
			// the price block.
			holder.unitValueView.setText(String.valueOf(item.UnitIntegral));
			holder.unitLabel.setText(R.string.x4);
		} else {
			holder.priceView.setText(MoneyUtils.formatMixedPrice(item.SecondPrice,
					(long) item.FirstPrice));
			holder.unitValueView.setText(MoneyUtils.formatPrice(item.UnitPrice));
			holder.unitLabel.setText(R.string.lt);
			holder.priceLabel.setText(R.string.lq);
		}

		imageLoader.displayImage(item.PictureUrl, holder.pictureView, imageOptions);
		holder.nameView.setText(item.Name);
		// ExchangeType 0 shows both icons, 2 shows only deliveryIcon and 1 shows only pickupIcon;
		// any other value hides both.
		holder.deliveryIcon
				.setVisibility((item.ExchangeType == 2
						|| item.ExchangeType == 0 ? View.VISIBLE
						: View.GONE));
		holder.pickupIcon
				.setVisibility((item.ExchangeType == 1
						|| item.ExchangeType == 0 ? View.VISIBLE
						: View.GONE));
		// Distance is always hidden for ExchangeType 2. Other types show it only when Distance is
		// non-empty, e.g. type 1 with an empty Distance hides both the label and the value.
		if (item.ExchangeType == 2) {
			holder.distanceLabel.setVisibility(View.GONE);
			holder.distanceView.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(item.Distance)) {
				holder.distanceLabel.setVisibility(View.VISIBLE);
				holder.distanceView.setVisibility(View.VISIBLE);
				holder.distanceView.setText(item.Distance);
			} else {
				holder.distanceLabel.setVisibility(View.GONE);
				holder.distanceView.setVisibility(View.GONE);
			}
		}

		holder.recommendIcon.setVisibility(item.IsRecommend ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void bindViewHolder(Object holder, Object object, int position) {
		bindHolder((SilverProductHolder) holder, (SilverProductBean) object,
				position);
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			Gson gson = new Gson();
			PageBean<SilverProductBean> pageBean = gson.fromJson(response,
					new TypeToken<PageBean<SilverProductBean>>() {
					}.getType());

			if (pageBean != null) {
				addPage(pageBean.PageData);
			} else {
				addPage(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}

		// Runs after every outcome, failures included. With at least one row, the empty view is
		// hidden and the divider height is set from a dimension, which undoes showEmptyView; with
		// zero rows both stay as they were.
		if (getCount() > 0) {
			emptyView2.setVisibility(View.GONE);
			listView5.getRefreshableView()
					.setDividerHeight(ResourceUtil
							.getDimensionPixelSize(R.dimen.i));
		}
	}

	@Override
	protected Object createViewHolder(View view) {
		return createHolder(view);
	}

	@Override
	public void showEmptyView() {
		emptyView2.setVisibility(View.VISIBLE);
		listView5.getRefreshableView().setDividerHeight(0);
	}
}
