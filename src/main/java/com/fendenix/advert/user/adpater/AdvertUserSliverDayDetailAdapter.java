/*
 * Shows one day's detail records as a paged pull-to-refresh list, each row with a picture, a name,
 * a time of day and a "+" integral gain. JSON replies reach onSuccess, which parses one page and
 * appends it through addListData. Rows are built by createItem and initHolder and filled in
 * setViewContent. Tapping a row opens the push detail screen for that record's advert id.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertUserPushDetailActivity;
import com.fendenix.advert.user.bean.AdvertUserIntergalBean;
import com.fendenix.advert.user.business.AdvertUserSliverDayDetailBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

public class AdvertUserSliverDayDetailAdapter extends AbsBaseAdapter<AdvertUserIntergalBean,AdvertUserSliverDayDetailAdapter.Holder> {

	private Context mContext;
	private LayoutInflater mInflater;
	public AdvertUserSliverDayDetailAdapter(Context context,PullToRefreshListView listView,
			String serviceApiUrl, RequestParams param) {
		super(context,listView, serviceApiUrl, param);
		// The inflater and the click intents use the list view's context, not the context
		// argument.
		mContext = listView.getContext();
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * A null observer is ignored instead of being passed on to the base class.
	 */
	@Override
	 public void unregisterDataSetObserver(DataSetObserver observer) {
	  if (observer != null) {
	   super.unregisterDataSetObserver(observer);
	  }
	 }

	@Override
	protected void onDataItemClick(View view, int position) {
		// Sends the tapped record's EnterpriseScreenAdvertId and a fixed type of 1 to the push
		// detail screen.
		Intent intent = new Intent(mContext, AdvertUserPushDetailActivity.class);
		intent.putExtra("AdvertId", getItem(position).EnterpriseScreenAdvertId);
		intent.putExtra("type", 1);
		mContext.startActivity(intent);
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.advert_user_sliver_day_detail_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder hold = new Holder();
		hold.icon = (ImageView) view.findViewById(R.id.icon);
		hold.title = (TextView) view.findViewById(R.id.advert_title);
		hold.time = (TextView) view.findViewById(R.id.advert_time);
		hold.intergal = (TextView) view.findViewById(R.id.intergal);
		return hold;
	}

	@Override
	protected void onSuccess(String json) {
		// A null parse result still calls addListData, with no rows and the flag set to true.
		PagesBean<AdvertUserIntergalBean> data = AdvertUserSliverDayDetailBusiness.parseAdvertUserSliverDay(json);
		if (data != null) {
			// The flag is true only when PageIndex equals TotalPages - 1. With TotalPages 3,
			// PageIndex 2 gives true, while PageIndex 0 or 1 gives false.
			addListData(data.PagedList, data.TotalPages - 1 == data.PageIndex);
		}else{
			addListData(null, true);
		}
	}

	@Override
	protected void setViewContent(Holder holder, AdvertUserIntergalBean bean, int position) {
		// Only the clock part is shown. The "yyyy-MM-dd HH:mm:ss" result splits on its single
		// space into two parts, and the second, HH:mm:ss, goes to the time view. If formatting
		// gives an empty string or a different number of parts, the view keeps the text it already
		// had.
		if(!TextUtils.isEmpty(bean.GeneratedTime)){
			String s = TimeUtil.formatDate(bean.GeneratedTime, "yyyy-MM-dd HH:mm:ss");
			if(!TextUtils.isEmpty(s)){
				String[] str = s.split(" ");
				if(str.length==2){
					holder.time.setText(str[1]);
				}
			}
		}else{
			holder.time.setText("");
		}
		holder.title.setText(bean.Name);
		holder.intergal.setText("+" + bean.GeneratedIntegral);
		// The picture comes through the base class's mBitmapUtil, with the sizes 80 and 100 passed
		// in.
		mBitmapUtil.download(bean.PictureUrl, holder.icon, 80, 100);
	}
	/**
	 * Holds the four row views, looked up once in initHolder for each inflated row.
	 */
	class Holder{
		ImageView icon;
		TextView title;
		TextView time;
		TextView intergal;
	}
}
