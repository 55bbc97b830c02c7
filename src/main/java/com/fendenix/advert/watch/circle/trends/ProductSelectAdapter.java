/*
 * Pull-to-refresh list adapter for picking products. Each JSON page is parsed into
 * ProductsForMomentsBean rows, and rows whose codes the hosting TrendsSelectProductsActivity
 * already holds are pre-checked. Every row shows a picture, a name, a price and a checkbox. The
 * check state lives on the bean, not on the view, so recycled rows are rebound from it. Checkbox
 * changes pass through checkFilter, which setMaxSelection may wrap with a selection cap, and an
 * empty load notifies the OnLoadFinishedListener.
 */
package com.fendenix.advert.watch.circle.trends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.msgcenter.OnLoadFinishedListener;

import java.util.List;

public class ProductSelectAdapter extends PullToRefreshListAdapter {
	/**
	 * Consulted on every checkbox change after the bean has been updated; a false result makes the
	 * listener restore the previous state.
	 */
	ProductCheckCallback checkFilter;

	public ProductSelectAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params, OnLoadFinishedListener callback, ProductCheckCallback checkFilter) {
		super(context, listView, url, params);
		imageLoader = ImageLoader.getInstance(context);
		this.callback = callback;
		this.checkFilter = checkFilter;
	}
	/**
	 * -1 leaves the cap to checkFilter. Otherwise a check that would make more than maxSelection
	 * rows checked is refused before checkFilter sees it.
	 */
	public void setMaxSelection(final int maxSelection) {
		// Captured before any wrapping, so the cap chains to the earlier filter; calling
		// setMaxSelection again stacks another cap on top.
		final ProductCheckCallback filter = checkFilter;
		// Any negative value, not only -1, leaves the filter unchanged.
		if (maxSelection < 0) {
			return;
		}
		checkFilter = new ProductCheckCallback() {
			@Override
			public boolean acceptCheck(ProductsForMomentsBean bean) {
				// Counts every checked row, including the one just changed, because the listener
				// sets isChecked first. For example, with maxSelection 3 and three rows already
				// checked, a fourth check gives a count of 4 and is refused. Unchecking is never
				// capped.
				int checked = 0;
				for (Object item : items) {
					if (((ProductsForMomentsBean) item).isChecked) {
						checked++;
					}
				}
				return (!bean.isChecked || checked <= maxSelection) && filter.acceptCheck(bean);
			}
		};
	}
	/**
	 * Passes the az color to SpanUtils.highlightText for the part of target given by sub.
	 */
	private CharSequence highlightText(String target,String sub){
		return SpanUtils.highlightText(target, sub, ResourceUtil.getColor(R.color.az));
	}
	private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3028);
	private ImageLoader imageLoader;
	private OnLoadFinishedListener callback;
	
	/**
	 * Marks each bean whose ProductCode appears in the activity's product codes; the beans are
	 * changed in place and the same list is returned. This needs context to be a
	 * TrendsSelectProductsActivity, or the cast fails. Null or empty beans, or no codes, return
	 * the input untouched. Beans that are already checked stay checked, since nothing here clears
	 * the flag.
	 */
	private List<ProductsForMomentsBean> markCheckedProducts(List<ProductsForMomentsBean> beans){
		long[] productIds=((TrendsSelectProductsActivity)context).getProductCodes();
		if(beans!=null&&beans.size()>0&&productIds!=null&&productIds.length>0){
			for (int i = 0; i < beans.size(); i++) {
				ProductsForMomentsBean tempBean=beans.get(i);
				for (int j = 0;j<productIds.length;j++) {					
					if(tempBean.ProductCode==productIds[j]) {
						tempBean.isChecked=true;
						// One match is enough, so duplicate codes change nothing.
						break;
					}					
				}
				if(tempBean.isChecked) beans.set(i, tempBean);
			}			
		}		
		return beans;
	}
	
	@SuppressLint("InflateParams") @Override
	protected View createItemView(int type) {
		return LayoutInflater.from(context).inflate(R.layout.g7,null);
	}
	/**
	 * Looks up each row view once; bindItem relies on all four ids being present in the g7 layout.
	 */
	protected ProductItemHolder createHolder(View layout) {
		ProductItemHolder holder = new ProductItemHolder(this);
		holder.root = layout;
		holder.picture = (RoundedImageView)layout.findViewById(R.id.d6);
		holder.nameText = (TextView) layout.findViewById(R.id.d7);
		holder.priceText = (TextView) layout.findViewById(R.id.e5);
		holder.checkBox = (CheckBox) layout.findViewById(R.id.e4);
		return holder;
	}
	protected void bindItem(final ProductItemHolder holder, final ProductsForMomentsBean item, final int position) {
		PictureBean picture=item.Picture;
		// Also without a picture address, so a recycled row drops its earlier load for the
		// options' empty-address image.
		imageLoader.displayImage(picture != null ? picture.PictureUrl : null, holder.picture, imageOptions);
		String originalPriceSubText = null;
		String priceAll= null;
		holder.nameText.setText(item.ProductName);
		// Three price shapes are handled. First price only (which includes both prices being
		// zero): the amount plus the wl unit, with the amount highlighted. Second price only: the
		// b24 prefix plus the amount, all highlighted. Both prices: b24, then the second price
		// plus the first, then the wl unit, with everything but the unit highlighted. A negative
		// price, or any other mix, matches no branch and leaves both strings null.
		if(item.FirstPrice>=0.0&&item.SecondPrice==0.0){
			priceAll = MoneyUtils.formatMoney(item.FirstPrice, 2, false) + " " +ResourceUtil.getString(R.string.wl);
			originalPriceSubText = MoneyUtils.formatMoney(item.FirstPrice, 2, false);
		}else if(item.FirstPrice==0.0&&item.SecondPrice>0.0){
			priceAll = ResourceUtil.getString(R.string.b24)+" "+ MoneyUtils.formatMoney(item.SecondPrice, 2, false);
			originalPriceSubText = priceAll;
		}else if(item.FirstPrice>0.0&&item.SecondPrice>0.0){
			originalPriceSubText = ResourceUtil.getString(R.string.b24)+" "+ MoneyUtils.formatMoney(item.SecondPrice, 2, false)+" + "+MoneyUtils.formatMoney(item.FirstPrice, 2, false)+" ";
			priceAll = originalPriceSubText + ResourceUtil.getString(R.string.wl);
		}
		CharSequence originalPriceFinal = highlightText(priceAll,originalPriceSubText);
		if(originalPriceFinal != null)
			holder.priceText.setText(originalPriceFinal);
		
		// Detached first so that setting the recycled checkbox to this item's state does not fire
		// the listener of the row it showed before, which would change that row's bean and run the
		// filter.
		holder.checkBox.setOnCheckedChangeListener(null);
		if(item.isChecked)holder.checkBox.setChecked(true);
		else holder.checkBox.setChecked(false);
		// New listeners capture this position and holder, replacing those from the view's earlier
		// binding.
		holder.checkBox.setOnCheckedChangeListener(new ProductCheckListener(this, position, holder));
		holder.root.setOnClickListener(new ProductClickListener(this, holder));
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		// The casts rely on createViewHolder and addPageFromJson supplying these types.
		bindItem((ProductItemHolder)holder, (ProductsForMomentsBean)item, position);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void addPageFromJson(String response) {
		// 分页
		List<ProductsForMomentsBean> pageData = null;
		try {
			// A parse error is logged and leaves pageData null, which still reaches addPage,
			// unchanged, through markCheckedProducts.
			PageBean<ProductsForMomentsBean> pageBean = new Gson().fromJson(response, new ProductPageTypeToken(this).getType());
			if (pageBean != null) {
				pageData = pageBean.PageData;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		addPage(markCheckedProducts(pageData));
	}

	@Override
	protected Object createViewHolder(View layout) {
		return createHolder(layout);
	}
	@Override
	protected void onNoData() {
		super.onNoData();
		// Only an empty load notifies callback here, and callback may be null.
		if (callback != null) {
			callback.onLoadFinished();
		}
	}
    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
    }
}
