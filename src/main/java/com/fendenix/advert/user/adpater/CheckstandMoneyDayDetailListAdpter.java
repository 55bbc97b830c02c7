/*
 * Shows one day's money records in a pull-to-refresh list whose pages are fetched with the url and
 * params passed to the base adapter. onSuccess turns each response string into a PagesBean and
 * passes its Value list to addListData, together with a flag that is true on the last page. Rows
 * are inflated by createItem, bound to a Holder by initHolder and filled by setViewContent, which
 * shows only the clock part of each record's time. Tapping a row does nothing.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.CheckstandMoneyDayDetailBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

public class CheckstandMoneyDayDetailListAdpter extends AbsBaseAdapter<CheckstandMoneyDayDetailBean, CheckstandMoneyDayDetailListAdpter.Holder>{

	private Context mContext;
	private LayoutInflater mInflater;
	
	public CheckstandMoneyDayDetailListAdpter(Context context,
			PullToRefreshListView listView,String url,RequestParams param) {
		super(context, listView,url,param);
		// The list view's context is used rather than the constructor's, and the error path in
		// onSuccess casts it to BaseActivity, so the list must live in a BaseActivity.
		mContext = listView.getContext();
		mInflater = LayoutInflater.from(mContext);
		
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are dropped here and never reach the superclass.
		if(observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		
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
	protected void onSuccess(String response) {
		Gson gson = new Gson();
		PagesBean<CheckstandMoneyDayDetailBean> resultBean = null;
		try {
			resultBean = gson.fromJson(response,
					new TypeToken<PagesBean<CheckstandMoneyDayDetailBean>>() {
					}.getType());
			if(resultBean != null){
				// PageIndex counts from zero: with TotalPages 3 the flag is true only when
				// PageIndex is 2.
				addListData(resultBean.Value, resultBean.TotalPages-1 == resultBean.PageIndex);
			}else{
				// A null parse result, which Gson returns for an empty response, adds nothing and
				// stops further paging.
				addListData(null, true);
			}
		} catch (Exception e) {
			// Any parse failure also ends paging, after the error is logged and a message is
			// shown.
			LogUtils.e("ECshopExchangeProductsAdapter", "data error from server,Gson cannot analysis them：" + e.toString());
			((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
			addListData(null, true);
		}
	}
	
	
	class Holder{
		ImageView icon;
		TextView title;
		TextView time;
		TextView intergal;
	}



	@Override
	protected void setViewContent(Holder holder,
			CheckstandMoneyDayDetailBean data, int position) {
		
		if(!TextUtils.isEmpty(data.Time)){
			// A result shaped like "yyyy-MM-dd HH:mm:ss" splits on the space into two parts, and
			// only the HH:mm:ss part is shown; an empty or differently shaped result leaves the
			// time view as it was.
			String time = TimeUtil.formatDate(data.Time, "yyyy-MM-dd HH:mm:ss");
			if(!TextUtils.isEmpty(time)){
				String[] str = time.split(" ");
				if(str.length == 2){
					holder.time.setText(str[1]);
				}
			}
		}
		
		holder.title.setText(data.Title);
		// The amount is shown with a leading plus and the ¥ sign (U+00A5).
		holder.intergal.setText("+"+"\u00A5"+data.Amount);
		// The icon is hidden on every row.
		holder.icon.setVisibility(View.GONE);
	}


}
