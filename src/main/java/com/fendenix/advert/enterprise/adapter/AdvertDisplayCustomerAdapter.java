/*
 * Lists the customers an advert was played to, one row per customer: photo, name, play count,
 * phone and the time of play. Rows have no tap action. Pages are parsed by DisplayCustomerBusiness
 * in onSuccess. Unlike the sibling analysis adapters, a failed parse still calls addListData, with
 * a null list and true.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DisplayCustomerDataBean;
import com.fendenix.advert.enterprise.business.DisplayCustomerBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

public class AdvertDisplayCustomerAdapter extends AbsBaseAdapter<DisplayCustomerDataBean, AdvertDisplayCustomerAdapter.Holder> {

	public static final String INTENT_PARAM="intentParam";
	public AdvertDisplayCustomerAdapter(Context context, PullToRefreshListView pullToRefreshListView,
			String url, RequestParams params) {
		super(context, pullToRefreshListView, url, params);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onDataItemClick(View view, int position) {

	}

	@Override
	protected void setViewContent(Holder holder, DisplayCustomerDataBean bean, int position) {
		// The base adapter's mBitmapUtil loads the photo and uses the round default user image as
		// the placeholder for this row.
		mBitmapUtil.download(bean.PhotoUrl, holder.imgPhoto, 80, 80, R.drawable.image_circle_user_default);
		holder.txtName.setText(bean.TrueName);
		// The count is placed into the broadcast_times format string, so the resource supplies the
		// words around it.
		holder.txtCountDisplay.setText(mContext.getString(R.string.broadcast_times, bean.PlayCount));
		holder.txtPhone.setText(bean.Phone);
		// PlayTime is shown with a two-digit year and a 24-hour clock, to the minute.
		holder.txtTime.setText(TimeUtil.formatDate(bean.PlayTime, "yy-MM-dd HH:mm"));
	}

	@Override
	protected View createItem() {
		View view = mInflater.inflate(R.layout.activity_display_customer_statistics_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.imgPhoto = (ImageView) view.findViewById(R.id.imgTitle_display);
		holder.txtName = (TextView) view.findViewById(R.id.txtName_display);
		holder.txtCountDisplay = (TextView) view.findViewById(R.id.txtCount_display);
		holder.txtPhone = (TextView) view.findViewById(R.id.txtPhoneNumber_display);
		holder.txtTime = (TextView) view.findViewById(R.id.txtTime_display);
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		PagesBean<DisplayCustomerDataBean> pages = DisplayCustomerBusiness.parseScreenAdvertAnalysisList(json);
		if(pages != null){
			// True when PageIndex equals TotalPages - 1; for example, TotalPages 4 with PageIndex
			// 3 gives true.
			addListData(pages.PagedList, pages.PageIndex == pages.TotalPages - 1);
		}else{
			// A null parse still reports true to the base adapter, with no items.
			addListData(null, true);
		}
	}

	class Holder{
		ImageView imgPhoto;
		TextView txtName;
		TextView txtCountDisplay;
		TextView txtPhone;
		TextView txtTime;
	}

}
