/*
 * Shows one list of received ad items. Its pull-to-refresh list and adapter are built once in
 * onCreate, with a fixed type of 1 for the current customer, and onCreateView hands back that same
 * list view. refreshListData lets the owner re-run the adapter's request, and it does nothing
 * before onCreate has created the adapter.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.RevicedMoneyFragmentAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class RecivedMoneyFragment extends Fragment {
	private PullToRefreshListView mListView;
	private RevicedMoneyFragmentAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is inflated without a parent here, so it exists before onCreateView asks for
		// it.
		mListView = (PullToRefreshListView) LayoutInflater.from(getActivity())
				.inflate(R.layout.added_worker_fragment, null);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("Type", 1);
		mAdapter = new RevicedMoneyFragmentAdapter(getActivity(), mListView,
				"http://service.adplatform.example/api/ad/v2.1/adinbox/adList", params);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return mListView;
	}

	public void refreshListData(){
		if (mAdapter != null) {
			mAdapter.doRefreshRequest();
		}
	}

}
