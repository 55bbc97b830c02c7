/*
 * A single advert list page whose server query is filtered by status. The owning tab activity sets
 * status through setArgmentType before initData runs. On its first run, initData builds the
 * adapter together with an empty view whose button opens the add screen. Later runs, and
 * doRefresh, only ask the existing adapter to reload.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;

public class AdvertListFragment extends BaseFragment {

	@ViewInject(R.id.a_g)
	private PullToRefreshSwipeListView mListView;

	/**
	 * Sent as the Status request parameter. The value stays 0 unless setArgmentType is called
	 * first.
	 */
	private int status;// type

	private AdvertListAdapter adapter;

	public void setArgmentType(Integer status) {
		this.status = status;
	};

	/**
	 * Does nothing until initData has created the adapter.
	 */
	public void doRefresh() {
		if (adapter != null) {
			adapter.startRefresh();
		}
	}

	@Override
	public View getContainerView() {
		View view = View.inflate(mContext, R.layout.e4, null);
		ViewUtils.inject(this, view);

		return view;
	}

	@Override
	public void initData() {
		// 获取广告列表
		RequestParams params = new RequestParams();
		// A new params object is built on every call, but only the first call hands it to the
		// adapter.
		params.put("Status", status);
		
		// Builds the adapter once. Repeat calls reuse it, so changing status later does not change
		// what is queried.
		if(adapter == null){
			View empty = LayoutInflater.from(mContext).inflate(R.layout.mm, null);
			((ImageView) empty.findViewById(R.id.hn)).setImageDrawable(getResources().getDrawable(R.drawable.ww));
			((TextView) empty.findViewById(R.id.ho)).setText(R.string.b5j);
			Button jump_btn = ((Button) empty.findViewById(R.id.bdz));
			jump_btn.setText(R.string.a0i);
			jump_btn.setVisibility(View.VISIBLE);
			jump_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AdvertAddActivity.class);
					intent.putExtra("add_type", 0);
					intent.putExtra("throw_type", 100);
					startActivity(intent);
				}
			});
			adapter = new AdvertListAdapter(mContext, mListView, ApiUrls.ADVERT_LIST, params, status);
			adapter.setEmptyView(empty);
			mListView.setAdapter(adapter);
		} else{
			adapter.startRefresh();
		}
	}

}
