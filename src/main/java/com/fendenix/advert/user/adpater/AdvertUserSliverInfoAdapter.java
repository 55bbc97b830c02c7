/*
 * Lists per-day integral records as a paged pull-to-refresh list, each row showing a date and a
 * count. JSON replies reach onSuccess, which parses one page and appends it through addListData.
 * Rows are built by createItem and initHolder and filled in setViewContent. Tapping a row opens
 * the day detail screen and passes that date as both start and end time, along with the day's
 * integral.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertUserSilverDayDetailActicity;
import com.fendenix.advert.user.bean.SeeAdvertisingStatisticsBean;
import com.fendenix.advert.user.business.AdvertUserSliverInfoBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

public class AdvertUserSliverInfoAdapter extends AbsBaseAdapter<SeeAdvertisingStatisticsBean,AdvertUserSliverInfoAdapter.Holder> {

	private Context mContext;
	private LayoutInflater mInflater;
	public AdvertUserSliverInfoAdapter(Context context,PullToRefreshListView listView,
			String serviceApiUrl, RequestParams param) {
		super(context,listView, serviceApiUrl, param);
		// Inflater and intents use the list view's context rather than the context argument.
		mContext = listView.getContext();
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Null observers are dropped here rather than handed to the base class.
	 */
	@Override
	 public void unregisterDataSetObserver(DataSetObserver observer) {
	  if (observer != null) {
	   super.unregisterDataSetObserver(observer);
	  }
	 }

	@Override
	protected void onDataItemClick(View view, int position) {
		// Position -1 is skipped. Any other position is read straight from getListData.
		if(position != -1 ){
			SeeAdvertisingStatisticsBean bean=getListData().get(position);
			if(bean!=null){
				Intent intent=new Intent();
				intent.setClass(mContext, AdvertUserSilverDayDetailActicity.class);
				String startTime=bean.RecordTime;
				// RecordTime is cut at its first 'T', which leaves only the date part of a
				// "yyyy-MM-ddTHH:mm:ss" value. The same date is sent as both startTime and
				// endTime, so both bounds name one day.
				int index=startTime.indexOf("T");
				startTime=startTime.substring(0, index);
				intent.putExtra("startTime", startTime);
				intent.putExtra("endTime", startTime);
				intent.putExtra("dayIntergal", bean.Integral);
				
				mContext.startActivity(intent);
			}

		}
		
	}


	@Override
	protected void setViewContent(Holder holder, SeeAdvertisingStatisticsBean bean, int position) {
		String recordTime=bean.RecordTime;
		// Uses the same cut at the first 'T' as onDataItemClick. The date part then goes through
		// TimeUtil.formatDate, and if that gives an empty result, the raw date part is shown
		// instead.
		int index=recordTime.indexOf('T');
		recordTime=recordTime.substring(0, index);
		
		String time=TimeUtil.formatDate(recordTime);
		if(!TextUtils.isEmpty(time)){
			holder.time.setText(time+"");
		}else{
			holder.time.setText(recordTime+"");
		}
		
		// Integral is shown in its plain string form.
		holder.count.setText(bean.Integral+"");
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.advert_user_advert_sliver_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder hold = new Holder();
		hold.time = (TextView) view.findViewById(R.id.time);
		hold.count = (TextView) view.findViewById(R.id.count);
		return hold;
	}

	@Override
	protected void onSuccess(String json) {
		// A null parse result appends no rows and passes true. Otherwise the flag is true only
		// when PageIndex is TotalPages - 1, for example PageIndex 1 of 2 pages.
		PagesBean<SeeAdvertisingStatisticsBean> data = AdvertUserSliverInfoBusiness.parseAdvertUserSliver(json);
		if (data != null) {
			addListData(data.PagedList,data.TotalPages - 1 == data.PageIndex);
		}else{
			addListData(null, true);
		}
	}
	class Holder{
		TextView time;
		TextView count;
	}

}
