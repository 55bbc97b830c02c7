/*
 * Shows a paged sales-volume list, each row with product picture, name, sales amount and last
 * order time. Pages are parsed by DirectBuySalesAnalysisBusiness and added through the base
 * adapter. Tapping a row opens AdvertSaleVolumeAnalysisDetailsActivity with that row's bean as an
 * extra.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertSaleVolumeAnalysisDetailsActivity;
import com.fendenix.advert.enterprise.bean.DirectBuySalesVolumeBean;
import com.fendenix.advert.enterprise.business.DirectBuySalesAnalysisBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

/**
 * 企业版销量分析适配器
 */
public class AdvertSaleVolumeAdapter extends AbsBaseAdapter<DirectBuySalesVolumeBean, AdvertSaleVolumeAdapter.Holder>{

	/**
	 * Intent extra key under which the tapped bean is handed to the details screen.
	 */
	public static final String INTENT_PARAM = "intentParam";
	
	public AdvertSaleVolumeAdapter(Context context, PullToRefreshListView view,
			String url, RequestParams params) {
		super(context, view, url, params);
		// mInflater is declared in the base class. It is set here because createItem relies on it.
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onDataItemClick(View v, int position) {
		Intent intent = new Intent(mContext, AdvertSaleVolumeAnalysisDetailsActivity.class);
		// Position indexes mBeanList from the base class. putExtra with a bean needs it to be
		// Serializable or Parcelable.
		intent.putExtra(INTENT_PARAM, mBeanList.get(position));
		mContext.startActivity(intent);
	}

	@Override
	protected void setViewContent(Holder holder, DirectBuySalesVolumeBean bean, int position) {
		// Rows without a picture URL get the default square image, so a recycled row doesn't keep
		// another product's picture.
		if (bean != null && !TextUtils.isEmpty(bean.PictureUrl)) {
			BitmapUtil.getInstance().download(bean.PictureUrl, holder.imgPhoto, 80, 80, false);
		}else {
			holder.imgPhoto.setImageResource(R.drawable.image_square_default);
		}
		holder.txtName.setText(bean.ProductName);
		// Appending to a StringBuilder turns the numeric sales amount into text.
		holder.txtCount.setText(new StringBuilder().append(bean.SalesAmount).toString());
		// Two-digit year plus hours and minutes.
		holder.txtTime.setText(TimeUtil.formatDate(bean.LastOrderTime, "yy-MM-dd HH:mm"));
	}

	@Override
	protected View createItem() {
		View view = mInflater.inflate(R.layout.activity_advert_sale_volume_item, null);
		return view;
	}

	@Override	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.imgPhoto = (ImageView) view.findViewById(R.id.imgTitle_order);
		holder.txtName = (TextView) view.findViewById(R.id.txtTitle_order);
		holder.txtCount = (TextView) view.findViewById(R.id.txtCount_order);
		holder.txtTime = (TextView) view.findViewById(R.id.txtTime_order);
		return holder;
	}

	@Override
	protected void onSuccess(String result) {
		PagesBean<DirectBuySalesVolumeBean> pagesBean = DirectBuySalesAnalysisBusiness.parseDirectBuySalesBeanList(result);
		if (pagesBean != null) {
			// PageIndex is treated as zero-based, so the last page is TotalPages - 1.
			boolean isLastPage = pagesBean.PageIndex == pagesBean.TotalPages-1;
			addListData(pagesBean.PagedList, isLastPage);
		}else {
			// A failed parse ends paging with no rows added.
			addListData(null, true);
		}
	}

	class Holder{
		ImageView imgPhoto;
		TextView txtName;
		TextView txtCount;
		TextView txtTime;
	}
}
