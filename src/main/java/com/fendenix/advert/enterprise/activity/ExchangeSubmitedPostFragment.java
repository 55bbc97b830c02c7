/*
 * Shows undone exchange product records of exchange type 0 for one address in a pull-to-refresh
 * list. onCreate reads the ids from the host activity's intent, builds the request parameters and
 * attaches the adapter, so the list is ready before onCreateView returns it. refreshListData asks
 * that same adapter to reload.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.ExchangeSubmitedPostAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class ExchangeSubmitedPostFragment extends Fragment {

	private PullToRefreshListView mWorkerListView;

	private ExchangeSubmitedPostAdapter mAdapter;

	private int mEnterpriseId = 0;

	private int mAddressId=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAddressId = getActivity().getIntent().getIntExtra(
				"address_id", 0);
		mEnterpriseId = getActivity().getIntent().getIntExtra(
				"enterprise_Id", 0);

		// The list is inflated with no parent so that it exists already in onCreate; onCreateView
		// only hands back this instance.
		mWorkerListView = (PullToRefreshListView) LayoutInflater.from(
				getActivity()).inflate(R.layout.added_worker_fragment, null);

		RequestParams params = new RequestParams();
		params.put("businessCardId", SystemBase.businessId);
		// With no enterprise_Id extra the value is 0 and SystemBase.enterpriseId is sent instead,
		// but the adapter below still receives the raw 0 in mEnterpriseId.
		params.put(
				"enterpriseId",
				mEnterpriseId == 0 ? SystemBase.enterpriseId : mEnterpriseId);
		params.put("addressId", mAddressId);
		params.put("keyword", "");
		params.put("exchangeType", 0);
		mAdapter = new ExchangeSubmitedPostAdapter(
				getActivity(),
				mWorkerListView,
				"http://service.example/Services/CustomerService/V2/AdminGetUndoneExchangeProductRecord",
				params, mEnterpriseId, mAddressId);
		mWorkerListView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return mWorkerListView;
	}

	public void refreshListData() {
		// Guards calls made before onCreate has built the adapter.
		if (mAdapter != null) {
			mAdapter.doRefreshRequest();
		}
	}

}
