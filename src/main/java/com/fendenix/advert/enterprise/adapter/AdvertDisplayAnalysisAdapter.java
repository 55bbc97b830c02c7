/*
 * Shows a paged list of screen adverts with their playback statistics. Each row shows the first
 * picture, or a default image when there is none, along with the title, the formatted play count
 * and the consumed integral. Tapping a row starts AdvertDisplayingDataAnalysisActivity with the
 * item's Id under INTENT_PARAM. Pages are parsed by AdvertDisplayBusiness in onSuccess and
 * appended through the base adapter.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertDisplayingDataAnalysisActivity;
import com.fendenix.advert.enterprise.bean.ScreenAdvertAnalysisBean;
import com.fendenix.advert.enterprise.business.AdvertDisplayBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

public class AdvertDisplayAnalysisAdapter extends AbsBaseAdapter<ScreenAdvertAnalysisBean, AdvertDisplayAnalysisAdapter.Holder> {

	/**
	 * The extra key that the target activity must read to get the advert Id.
	 */
	public static final String INTENT_PARAM="intentParam";
	public AdvertDisplayAnalysisAdapter(Context context, PullToRefreshListView pullToRefreshListView,
			String url, RequestParams params) {
		super(context, pullToRefreshListView, url, params);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onDataItemClick(View view, int position) {

		/*** 进入展示数据分析页面*/
		Intent intent = new Intent(mContext, AdvertDisplayingDataAnalysisActivity.class);
		// Unlike startActivityForResult, startActivity is defined on Context, so any context type
		// works here.
		intent.putExtra(INTENT_PARAM, getListData().get(position).Id);
		mContext.startActivity(intent);
	}

	@Override
	protected void setViewContent(Holder holder, ScreenAdvertAnalysisBean bean, int position) {
		List<PictureBean> pictureList =  bean.EnterpriseScreenAdvertPictures;
		// Only the first picture is used; a null or empty list shows the default drawable, so a
		// recycled row never keeps an old image.
		if(pictureList != null && pictureList.size() > 0){
			BitmapUtil.getInstance().download(pictureList.get(0).PictureUrl, holder.imgPhoto, 80, 100, false);
		}else{
			holder.imgPhoto.setImageResource(R.drawable.image_rect_default);
		}

		holder.txtName.setText(bean.Title);
		// The play count is inserted into the count_string resource format, so the resource
		// decides the wording around the number.
		holder.txtCountDisplay.setText(mContext.getString(R.string.count_string, bean.PlayCount));
		// Concatenating with an empty string turns the value into a String, so setText receives
		// text.
		holder.txtComsumeSilver.setText(bean.ConsumptionIntegral+"");

	}

	@Override
	protected View createItem() {
		View view = mInflater.inflate(R.layout.activity_advert_display_analysis_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.imgPhoto = (ImageView) view.findViewById(R.id.imgTitle_exchange);
		holder.txtName = (TextView) view.findViewById(R.id.txtTitle_exchange);
		holder.txtCountDisplay = (TextView) view.findViewById(R.id.txtCount_broadcast);
		holder.txtComsumeSilver = (TextView) view.findViewById(R.id.txtConsumeSilver);
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		PagesBean<ScreenAdvertAnalysisBean> pages = AdvertDisplayBusiness.parseScreenAdvertAnalysisList(json);
		// A null parse result leaves the list unchanged.
		if(pages != null){
			addListData(pages.PagedList, pages.PageIndex == pages.TotalPages - 1);
		}
	}

	class Holder{
		ImageView imgPhoto;
		TextView txtName;
		TextView txtCountDisplay;
		TextView txtComsumeSilver;
	}

}
