/*
 * Lists exchange workers from one JSON array response and lets the user pick one to add. Each row
 * shows a name and a phone number. Its button passes the row's bean to the hosting context, which
 * must implement AddedWorkerFragment.OnCallBackToActivityListener, and then shows a success toast.
 * The whole array is handed to the base adapter in one call, with no page bookkeeping.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AddedWorkerFragment;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

public class AddedWorkerListAdapter extends AbsBaseAdapter<ExchangeWorkerBean, AddedWorkerListAdapter.Holder>{

	private Context mContext;
	/**
	 * Holds the list from the most recent parse; it is replaced on each onSuccess.
	 */
	private ArrayList<ExchangeWorkerBean> mListData;

	public AddedWorkerListAdapter(Context context,PullToRefreshListView pullToRefreshListView, String url,RequestParams params) {
		super(context, pullToRefreshListView, url, params);
		this.mContext = context;
	}

	@Override
	protected void setViewContent(Holder holder, final ExchangeWorkerBean bean, int position) {
		holder.name.setText(bean.TrueName);
		holder.phone.setText(bean.Phone);
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host context is cast when the button is pressed, so a host without the
				// listener interface throws at that moment.
				AddedWorkerFragment.OnCallBackToActivityListener listener = (AddedWorkerFragment.OnCallBackToActivityListener)mContext;
				listener.onAddAction(bean);
				ToastUtil.showToast(mContext, R.string.add_success, Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	protected void onDataItemClick(View view, int position) {

	}

	@Override
	protected View createItem() {
		return LayoutInflater.from(mContext).inflate(R.layout.add_worker_list_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.add = (Button)view.findViewById(R.id.add_worker_add_btn_awli);
		holder.name = (TextView)view.findViewById(R.id.add_worker_name_tv_awli);
		holder.phone = (TextView)view.findViewById(R.id.add_worker_phone_tv_awli);
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		// The response is parsed as a bare array with no paging wrapper, unlike the paged
		// adapters.
		ArrayList<ExchangeWorkerBean> resultBean = new Gson().fromJson(json,new TypeToken<ArrayList<ExchangeWorkerBean>>(){}.getType());
		mListData = resultBean;
		// true is passed unconditionally, since this response carries no page index or page count
		// to compare.
		addListData(mListData,true);
	}

	public class Holder{
		public TextView name;
		public TextView phone;
		public Button add;
	}

}
