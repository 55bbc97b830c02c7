/*
 * Lists money totals by date in a pull-to-refresh list whose pages are fetched with the url and
 * params given to the base adapter. onSuccess parses each response into a PagesBean and appends
 * its Value list, ending paging on the last page or when parsing fails. onResponse then calls
 * dataFromNet on the host when the host is a CheckstandMoneyInfoActivity. Each row shows the date
 * part of the record's Date and its Amount, and tapping a row opens
 * CheckstandMoneyDayDetailActivity with that date and amount.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.CheckstandMoneyDayDetailActivity;
import com.fendenix.advert.user.activity.CheckstandMoneyInfoActivity;
import com.fendenix.advert.user.bean.CheckstandMoneyBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

public class CheckstandMoneyInfoListAdapter extends AbsBaseAdapter<CheckstandMoneyBean, CheckstandMoneyInfoListAdapter.Holder>{

	private Context mContext;
	private LayoutInflater mInflater;
	
	public CheckstandMoneyInfoListAdapter(Context context,
			PullToRefreshListView listView,String url,RequestParams param) {
		super(context, listView,url,param);
		// The list view's context is used; it is cast to BaseActivity on a parse error and checked
		// against CheckstandMoneyInfoActivity in onResponse.
		mContext = listView.getContext();
		mInflater = LayoutInflater.from(mContext);
	
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		// A position of -1 is ignored, so no detail screen opens.
		if (position != -1){
			CheckstandMoneyBean bean = getListData().get(position);
			if (bean != null){
				Intent intent = new Intent();
				intent.setClass(mContext, CheckstandMoneyDayDetailActivity.class);
				String startTime = bean.Date;
				// Date must contain a 'T'; a value shaped like yyyy-MM-ddTHH:mm:ss is cut to
				// yyyy-MM-dd and sent as "startTime".
				int index = startTime.indexOf("T");
				startTime = startTime.substring(0,index);
				intent.putExtra("startTime", startTime);
				// The day's Amount goes to the detail screen under the key "dayIntergal".
				intent.putExtra("dayIntergal", bean.Amount);
				mContext.startActivity(intent);
			}
		}
	}
	

	@Override
	protected void setViewContent(Holder holder, CheckstandMoneyBean data,
			int position) {
		
		// The Date is cut at the 'T' in the same way as in onDataItemClick, leaving only its date
		// part.
		String recordTime = data.Date;
		int index = recordTime.indexOf('T');
		recordTime = recordTime.substring(0, index);
		String time = TimeUtil.formatDate(recordTime);
		
		// When formatDate returns an empty result, the raw date part is shown instead.
		if(!TextUtils.isEmpty(time)) {
			holder.time.setText(time+"");
		}else{
			holder.time.setText(recordTime+"");
		}
		// The amount is shown after the ¥ sign (U+00A5).
		holder.count.setText("\u00A5" + data.Amount);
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
	protected void onSuccess(String response) {
		Gson gson = new Gson();
		PagesBean<CheckstandMoneyBean> resultBean = null;
		try {
			resultBean = gson.fromJson(response,
					new TypeToken<PagesBean<CheckstandMoneyBean>>() {
					}.getType());
			if(resultBean != null){
				// The flag is true when PageIndex equals TotalPages minus one, for example
				// PageIndex 4 of TotalPages 5.
				addListData(resultBean.Value, resultBean.TotalPages-1 == resultBean.PageIndex);
			}else{
				addListData(null, true);
			}
		} catch (Exception e) {
			// A parse failure is logged, shown as a message and ends paging with no new rows.
			LogUtils.e("ECshopExchangeProductsAdapter", "data error from server,Gson cannot analysis them：" + e.toString());
			((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
			addListData(null, true);
		}
	
	}
	
	
	class Holder{
		TextView time;
		TextView count;
	}

	@Override
	protected void onResponse() {
		// The instanceof check lets this adapter sit in other hosts without a cast failure.
		if (mContext instanceof CheckstandMoneyInfoActivity){
			((CheckstandMoneyInfoActivity)mContext).dataFromNet();
		}
	}


}
