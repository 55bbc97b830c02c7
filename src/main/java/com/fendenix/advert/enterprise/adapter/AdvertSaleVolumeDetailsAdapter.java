/*
 * Shows a paged list of buyers for one product: photo, name, purchase count, a masked phone number
 * and order time. Results are parsed by DirectBuySalesDetailsBusiness and added through the base
 * adapter. Rows do nothing when tapped.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectBuySaleVolumeDetailsBean;
import com.fendenix.advert.enterprise.business.DirectBuySalesDetailsBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

public class AdvertSaleVolumeDetailsAdapter extends AbsBaseAdapter<DirectBuySaleVolumeDetailsBean, AdvertSaleVolumeDetailsAdapter.Holder>{

	public AdvertSaleVolumeDetailsAdapter(Context context, PullToRefreshListView view,
			String url, RequestParams params) {
		super(context, view, url, params);
		// mInflater comes from the base class and is needed by createItem.
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onDataItemClick(View v, int position) {
	}

	@Override
	protected void setViewContent(Holder holder, DirectBuySaleVolumeDetailsBean bean, int position) {
		// The photo is only requested when a URL is present; otherwise the image is cleared.
		if (!TextUtils.isEmpty(bean.CustomerPhotoUrl)) {
			BitmapUtil.getInstance().download(bean.CustomerPhotoUrl, holder.imgPhoto, 80, 80, false);
		} else {
			// An empty URL also drops a download still pending for this view.
			BitmapUtil.getInstance().download(bean.CustomerPhotoUrl, holder.imgPhoto);
			holder.imgPhoto.setImageDrawable(null);
		}
		holder.txtName.setText(bean.CustomerName);
		// The count is put into a formatted string resource rather than shown as a bare number.
		holder.txtBuyCount.setText(mContext.getString(R.string.analysis_buy_count, bean.CustomerBuyAmount));
		// Keeps the first three and last four characters with "****" between them. For example,
		// "13812345678" becomes "138****5678". The phone needs at least four characters or
		// substring throws. For lengths 4 to 6 the two parts overlap: "12345" gives "123****2345".
		holder.txtPhoneNumber.setText(new StringBuilder().append(bean.CustomerPhone.substring(0, 3))
				.append("****").append(bean.CustomerPhone.substring(bean.CustomerPhone.length()-4, bean.CustomerPhone.length())).toString());
		// Two-digit year plus hours and minutes.
		holder.txtTime.setText(TimeUtil.formatDate(bean.OrderTime, "yy-MM-dd HH:mm"));
	}

	@Override
	protected View createItem() {
		View view = mInflater.inflate(R.layout.activity_sale_volume_analysis_details_item, null);
		return view;
	}

	@Override	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		// The photo view in this layout is a CircleImage, and the holder stores it with that type.
		holder.imgPhoto = (CircleImage) view.findViewById(R.id.imgTitle_order);
		holder.txtName = (TextView) view.findViewById(R.id.txtName_order);
		holder.txtBuyCount = (TextView) view.findViewById(R.id.txtBuyCount_order);
		holder.txtPhoneNumber = (TextView) view.findViewById(R.id.txtPhoneNumber_order);
		holder.txtTime = (TextView) view.findViewById(R.id.txtTime_order);
		return holder;
	}

	@Override
	protected void onSuccess(String result) {
		// When parsing yields null, nothing is added and addListData isn't called for that
		// response.
		PagesBean<DirectBuySaleVolumeDetailsBean> pagesBean = DirectBuySalesDetailsBusiness.parseDirectBuySaleVolumeDetailsList(result);
		if (pagesBean != null) {
			// PageIndex is treated as zero-based, so TotalPages - 1 marks the final page.
			addListData(pagesBean.PagedList, pagesBean.PageIndex == pagesBean.TotalPages-1);
		}
	}

	class Holder{
		CircleImage imgPhoto;
		TextView txtName;
		TextView txtBuyCount;
		TextView txtPhoneNumber;
		TextView txtTime;
	}
}
