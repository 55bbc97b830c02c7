/*
 * Pages through gold records, showing each record's time and signed amount and opening a detail
 * screen for a tapped record. The base adapter fetches pages from the given URL; onSuccess parses
 * them with Gson and onResponse notifies the hosting QueryDetailGoldActivity, so the adapter must
 * be created from that activity.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.GoldDetailShowActivity;
import com.fendenix.advert.enterprise.activity.QueryDetailGoldActivity;
import com.fendenix.advert.enterprise.bean.GoldInfoBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

public class MerthantGoldQueryListAdapter extends AbsBaseAdapter<GoldInfoBean, MerthantGoldQueryListAdapter.Holder> {
	/**
	 * 上下文的实例
	 */
	private Activity mContext;

	public MerthantGoldQueryListAdapter(Activity context, PullToRefreshListView listView, String url, RequestParams param) {
		super(context, listView, url, param);
		mContext = context;
	}

	@Override
	protected void onDataItemClick(View v, int position) {
		Intent intent = new Intent(mContext, GoldDetailShowActivity.class);
		intent.putExtra("query_time", getListData().get(position).Time);
		intent.putExtra("gold_num", getListData().get(position).Integral);
		mContext.startActivity(intent);
	}

	@Override
	protected void setViewContent(Holder holder, GoldInfoBean value, int position) {
		double number = value.Integral;
		holder.dateTextView.setText(value.Time);
		// Only positive amounts get a leading plus, e.g. 12.5 shows as "+" and its two-decimal
		// text; zero and negative amounts are shown as formatted.
		if (number > 0) {
			holder.goldNumTextView.setText("+" + NumberUtil.doubleToString(number, 2));
		} else {
			holder.goldNumTextView.setText(NumberUtil.doubleToString(number, 2));
		}
	}

	class Holder {
		public TextView dateTextView;
		public TextView goldNumTextView;
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.merthant_gold_query_list_adapter, null);
	}

	@Override
	protected Holder initHolder(View item) {
		Holder holder = new Holder();
		holder.dateTextView = (TextView) item.findViewById(R.id.merchant_gold_query_list_adapter_date_tv_mgqla);
		holder.goldNumTextView = (TextView) item.findViewById(R.id.merchant_gold_query_list_adapter_gold_num_tv_mgqla);
		return holder;
	}

	@Override
	protected void onResponse() {
		((QueryDetailGoldActivity) mContext).dataFromNet();
	}

	@Override
	protected void onSuccess(String json) {
		// The anonymous TypeToken subclass keeps the generic type, so Gson builds GoldInfoBean
		// items rather than generic maps.
		PagesBean<GoldInfoBean> resultBean = new Gson().fromJson(json, new TypeToken<PagesBean<GoldInfoBean>>() {
		}.getType());
		// Items come from Value; the last page is reached when TotalPages - 1 equals PageIndex,
		// e.g. 4 pages and index 3.
		addListData(resultBean.Value, resultBean.TotalPages - 1 == resultBean.PageIndex);
	}
}
