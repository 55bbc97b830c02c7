/*
 * Fills a pull-to-refresh list from paged JSON responses as a checkable product list.
 * addPageFromJson parses each page with Gson, and markSelectedProducts ticks items whose
 * ProductCode matches the hosting AdvertSelectProductActivity's selection. bindItem then fills
 * each row. Ticks live in each item's isChecked and pass through SelectionValidator, which can
 * veto them. In read-only mode only the already selected products are listed, with pull-to-refresh
 * disabled. The context must be an AdvertSelectProductActivity, since it is cast to one.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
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
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.msgcenter.OnLoadFinishedListener;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.lang.reflect.Type;
import java.util.List;

public class SelectProductAdapter extends PullToRefreshListAdapter {

	private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3028);

	private ImageLoader imageLoader;

	private OnLoadFinishedListener refreshListener;

	private boolean readOnly; //是否只读，不可选择选品
	SelectionValidator selectionValidator;

	private PullToRefreshSwipeListView listView3;

	/**
	 * listView is kept so markSelectedProducts can switch off refreshing in read-only mode.
	 */
	public SelectProductAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams requesetParams, OnLoadFinishedListener refreshListener, boolean readOnly, SelectionValidator selectionValidator) {
		super(context, listView, url, requesetParams);
		this.imageLoader = ImageLoader.getInstance(context);
		this.refreshListener = refreshListener;
		this.readOnly = readOnly;
		this.selectionValidator = selectionValidator;
		this.listView3 = listView;
	}
	private CharSequence colorize(String text, String match) {
		return SpanUtils.highlightText(text, match, ResourceUtil.getColor(R.color.az));
	}

	/**
	 * Read-only mode replaces each page with the activity's selected list, so every item matches
	 * itself and is ticked. Matching is a nested scan of page times selection and only ever sets
	 * isChecked to true. When either list is null or empty, the page is returned unchanged.
	 */
	private List<PrdouctListBean> markSelectedProducts(List<PrdouctListBean> productArray) {
		List<PrdouctListBean> oldProductArray = ((AdvertSelectProductActivity)context).getSelectedProducts();
		if(readOnly){
			listView3.setMode(RefreshMode.DISABLED);
			productArray = oldProductArray;
		}
		if(productArray == null || productArray.isEmpty() || oldProductArray == null || oldProductArray.isEmpty()){
			return productArray;
		}
		for(int i=0; i<productArray.size(); i++){
			PrdouctListBean product2 = productArray.get(i);
			if(product2 == null){
				continue;
			}
			for(int j=0; j<oldProductArray.size(); j++){
				PrdouctListBean oldProduct = oldProductArray.get(j);
				if(product2.ProductCode == oldProduct.ProductCode){
					product2.isChecked = true;
					break;
				}
			}
			if(product2.isChecked){
				productArray.set(i, product2);
			}
		}
		return productArray;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createItemView(int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.r, null);
		return view;
	}

	@Override
	protected void bindViewHolder(Object item_holder, Object item, final int position) {
		bindItem((ProductViewHolder2)item_holder, (PrdouctListBean)item, position);
	}

	protected ProductViewHolder2 buildViewHolder(View view) {
		ProductViewHolder2 holder = new ProductViewHolder2(this);
		holder.itemView = view;
		//初始化控件
		holder.coverImage  = (RoundedImageView)view.findViewById(R.id.d6);
		holder.nameText = (TextView)view.findViewById(R.id.d7);
		holder.silverPriceText = (TextView)view.findViewById(R.id.e5);
		holder.originalPriceText = (TextView)view.findViewById(R.id.e6);
		holder.checkBox = (CheckBox)view.findViewById(R.id.e4);

		return holder;
	}

	protected void bindItem(final ProductViewHolder2 holder, PrdouctListBean item, final int position) {
		if(!TextUtils.isEmpty(item.ProductPicUrl)){
			imageLoader.displayImage(item.ProductPicUrl, holder.coverImage, imageOptions);
		}
		holder.nameText.setText(item.ProductName);
		String priceStr2 = MoneyUtils.formatMoney(item.SilverPrice, false, 0);

		String priceStr = MoneyUtils.formatMoney(item.CashPrice, false, 2);
		String oldFull = null;
		String spanFlag = null;
		// Silver only (cash 0) shows the silver number then a string resource, highlighting the
		// number. Cash only shows a string resource and the cash amount, all highlighted. Both
		// joins the two with " + " and highlights everything but the trailing resource. A negative
		// price matches no branch, leaving both strings null.
		if(item.SilverPrice >= 0 && item.CashPrice == 0){
			oldFull = priceStr2+" "+ResourceUtil.getString(R.string.wl);
			spanFlag = priceStr2;
		} else if(item.SilverPrice == 0 && item.CashPrice > 0){
			oldFull = ResourceUtil.getString(R.string.b24)+" "+priceStr;
			spanFlag = ResourceUtil.getString(R.string.b24)+" "+priceStr;
		} else if(item.SilverPrice > 0 && item.CashPrice > 0){
			oldFull = ResourceUtil.getString(R.string.b24)+" "+priceStr+" + " + priceStr2+" "+ResourceUtil.getString(R.string.wl);
			spanFlag = ResourceUtil.getString(R.string.b24)+" "+priceStr+" + " + priceStr2+" ";
		}
		CharSequence spannedTitle = colorize(oldFull, spanFlag);
		if(spannedTitle != null){
			holder.silverPriceText.setText(spannedTitle);
		}

		holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		String originalPriceStr = ResourceUtil.getString(R.string.b24)+MoneyUtils.formatMoney(item.UnitPrice, false, 2);
		holder.originalPriceText.setText(originalPriceStr);
		// The listener is detached before the tick is restored, so a recycled row's old listener
		// does not write this state into another item.
		holder.checkBox.setOnCheckedChangeListener(null);
		if(item.isChecked){
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isChecked is set before canSelect, so the validator sees the requested state.
				// Reverting calls setChecked, which re-enters this listener with the restored
				// value and consults the validator again.
				PrdouctListBean target = (PrdouctListBean) items.get(position);
				target.isChecked = isChecked;
				if(!selectionValidator.canSelect(target)){
					target.isChecked = !isChecked;
					holder.checkBox.setChecked(target.isChecked);
					return;
				}
			}
		});
		// Categories other than 1 and 2 leave the image's mark unchanged.
		switch (item.ProductCategory) {
		case 1:
			holder.coverImage.setMarkResource(0);
			break;
		case 2:
			holder.coverImage.setMarkResource(R.drawable.jk);
			break;
		default:
			break;
		} 
		// Read-only rows are disabled and lose their click listener; otherwise a row tap flips the
		// checkbox, which runs the validated listener above.
		if(readOnly){
			holder.checkBox.setButtonDrawable(R.drawable.y0);
			holder.itemView.setEnabled(false);
			holder.itemView.setOnClickListener(null);
		}else{
			holder.checkBox.setButtonDrawable(R.drawable.g7);

			holder.itemView.setEnabled(true);
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.checkBox.setChecked(!holder.checkBox.isChecked());
				}
			});
		}
	}
	/**
	 * A parse failure is printed and leaves the list null. It still passes through
	 * markSelectedProducts before addPage, so read-only mode shows the selection even then.
	 */
	@Override
	protected void addPageFromJson(String response) {
		PageBean<PrdouctListBean> pageBean = null;
		List<PrdouctListBean> originProductList = null;
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic PageBean type that Gson needs at
			// runtime.
			Type type = new TypeToken<PageBean<PrdouctListBean>>(){}.getType();
			pageBean = (PageBean<PrdouctListBean>)gson.fromJson(response, type);

			if(pageBean != null){
				originProductList = pageBean.PageData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		originProductList = markSelectedProducts(originProductList);

		addPage(originProductList);
	}

	@Override
	protected Object createViewHolder(View view) {
		return buildViewHolder(view);
	}

	/**
	 * Empty results also notify refreshListener, after the base handling.
	 */
	@Override
	protected void onNoData() {
		super.onNoData();
		if(refreshListener != null){
			refreshListener.onLoadFinished();
		}
	}
	@Override
	public void onLoadFailed() {
		super.onLoadFailed();
	}
}
