/*
 * Lists products as pages inside a pull-to-refresh scroll view hosted by BusinessDetailActivity.
 * parseData appends each page and, when the activity's mProductType is 0, shows or hides the kr
 * view in both the tab view and the hover view of that activity. getView reuses rows through a
 * tagged holder, binds price and badge by product Type, and sets a click listener that opens
 * SilverProductDetailActivity. The constructor's context must be a BusinessDetailActivity, since
 * parseData casts it to reach those views.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.util.List;

/**
 * 商品列表
 */
public class SilverProductsAdapter extends PagedAdapter<SilverProductsBean> {

	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	private Context activityContext;

	/**
	 * 打开商品详情页面
	 * 
	 * @param position
	 *            商品在列表中的位置
	 * @param model
	 *            商品数据
	 */
	protected void openProductDetail(int position, SilverProductsBean model) {
		Intent intent = new Intent(activityContext, SilverProductDetailActivity.class);
		intent.putExtra("product_id_key", model.ProductId);
		// The detail page gets true only for Type 1 products.
		intent.putExtra("silver_type_key", model.Type == 1);
		activityContext.startActivity(intent);
	}

	protected void bindViewHolder(SilverProductsViewHolder holder, SilverProductsBean model, int position) {
		imageLoader.displayImage(model.PictureUrl, holder.productImage, imageOptions);
		// Appending "" turns a null Name into the text "null".
		holder.nameText.setText(model.Name + "");
		// Type 1 shows only UnitPrice with no decimals and clears the badge. Type 3 shows a yen
		// amount plus UnitPrice, with badge jk. Any other Type leaves the price text and badge as
		// the row had them before.
		if (model.Type == 1) {
			holder.unitPriceText.setText(MoneyUtils.format(model.UnitPrice, 0));
			holder.badgeImage.setImageDrawable(null);
		} else if (model.Type == 3) {
			// String.valueOf on a double keeps its decimal part: UnitPrice 100 gives the suffix
			// "+100.0".
			holder.unitPriceText.setText("￥" + MoneyUtils.format(model.SecondPrice, 2) + "+" + String.valueOf(model.UnitPrice));
			holder.badgeImage.setImageResource(R.drawable.jk);
		}
		holder.marketPriceText.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.formatPrice(model.MarketPrice, 2, false)));
		// The market price is drawn struck through.
		holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	protected void parseData(String data) {
		try {
			Gson gson = new Gson();
			PageBean<SilverProductsBean> page = gson.fromJson(data, new TypeToken<PageBean<SilverProductsBean>>() {
			}.getType());
			if (page != null) {
				this.appendItems(page.PageData);
				// Case by case, for mProductType 0: items present shows kr; an empty page with
				// PageIndex 0 hides it; an empty later page shows it and returns. For example, an
				// empty first page hides kr, while a third page that comes back empty keeps it
				// visible.
				if (((BusinessDetailActivity) activityContext).mProductType == 0) {
					if (page.PageData == null || page.PageData.size() == 0) {
						if (page.PageIndex != 0) {
							((BusinessDetailActivity) activityContext).getDefineTabView()
									.findViewById(R.id.kr).setVisibility(View.VISIBLE);
							((BusinessDetailActivity) activityContext).getHoverView().findViewById(R.id.kr)
							.setVisibility(View.VISIBLE);
							return;
						}

						((BusinessDetailActivity) activityContext).getDefineTabView()
								.findViewById(R.id.kr).setVisibility(View.GONE);
						((BusinessDetailActivity) activityContext).getHoverView().findViewById(R.id.kr)
								.setVisibility(View.GONE);
					} else {
						((BusinessDetailActivity) activityContext).getDefineTabView()
								.findViewById(R.id.kr).setVisibility(View.VISIBLE);
						((BusinessDetailActivity) activityContext).getHoverView().findViewById(R.id.kr)
								.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A null page still appends null. For mProductType 0 it also hides kr in both
				// views.
				this.appendItems((List<SilverProductsBean>) null);
				if (((BusinessDetailActivity) activityContext).mProductType == 0) {
					((BusinessDetailActivity) activityContext).getDefineTabView()
							.findViewById(R.id.kr).setVisibility(View.GONE);
					((BusinessDetailActivity) activityContext).getHoverView().findViewById(R.id.kr)
					.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After any exception kr is hidden in both views, whatever mProductType is.
			this.appendItems((List<SilverProductsBean>) null);
			((BusinessDetailActivity) activityContext).getDefineTabView()
			.findViewById(R.id.kr).setVisibility(View.GONE);
			((BusinessDetailActivity) activityContext).getHoverView().findViewById(R.id.kr)
			.setVisibility(View.GONE);
		}
	}

	public SilverProductsAdapter(Context context, PullToRefreshScrollView listView, String api,
			RequestParams requestParams) {
		super(context, listView, null, api, requestParams, false);

		// Image options and the loader are set after super and before any row is bound.
		imageOptions = BitmapUtils.createOptionsForType(3034);
		imageLoader = ImageLoader.getInstance(context);
		activityContext = context;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		SilverProductsViewHolder holder;

		// Views are looked up once per inflated row and cached in the tag. Reused rows read the
		// holder back from the tag.
		if (view == null) {
			holder = new SilverProductsViewHolder(this);
			view = LayoutInflater.from(activityContext).inflate(R.layout.am, null);
			holder.productImage = (RoundedImageView) view.findViewById(R.id.jp);
			holder.nameText = (TextView) view.findViewById(R.id.jr);
			holder.unitPriceText = (TextView) view.findViewById(R.id.js);
			holder.marketPriceText = (TextView) view.findViewById(R.id.jv);
			holder.container = (LinearLayout) view.findViewById(R.id.jo);
			holder.badgeImage = (ImageView) view.findViewById(R.id.jq);
			holder.extraText = (TextView) view.findViewById(R.id.ju);
			holder.productImage.setPlaceholderColor(ResourceUtil.getColor(R.color.a9));
			view.setTag(holder);

		} else {
			holder = (SilverProductsViewHolder) view.getTag();
		}

		final SilverProductsBean item = getItem(position);

		bindViewHolder(holder, item, position);

		// The listener is replaced on each call, so a reused row opens the product it currently
		// shows.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openProductDetail(position, item);
			}
		});

		return view;
	}
}
