/*
 * Supplies a pull-to-refresh list of finished exchange records of type 0. onCreate builds the list
 * view and an ExchangeFinishPostAdapter from a fixed service URL and request parameters taken from
 * the host activity's Intent, and onCreateView returns that same list.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.ExchangeFinishPostAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class ExchangeFinishPostFragment extends Fragment {

	private PullToRefreshListView mWorkerListView;
	private ExchangeFinishPostAdapter mAdapter;
	
	private int mEnterpriseId = 0;
	private int mAddressId = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both ids are read from the host activity's Intent and are 0 when the extra is missing.
		mAddressId = getActivity().getIntent().getIntExtra("address_id", 0);
		mEnterpriseId = getActivity().getIntent().getIntExtra("enterprise_Id", 0);

		// The list is inflated without a parent in onCreate, so it already exists when
		// onCreateView returns it as the root.
		mWorkerListView = (PullToRefreshListView)LayoutInflater.from(getActivity()).inflate(R.layout.added_worker_fragment, null);
	
		RequestParams requestParams = new RequestParams();
		requestParams.put("businessCardId", SystemBase.businessId);
		// An id of 0 falls back to SystemBase.enterpriseId, so an Intent without an
		// "enterprise_Id" extra sends the global id.
		requestParams.put("enterpriseId", mEnterpriseId==0?SystemBase.enterpriseId:mEnterpriseId);
		requestParams.put("addressId", mAddressId);
		requestParams.put("keyword", "");
		requestParams.put("exchangeType", 0);//0邮寄兑换,1现场兑换
		// The adapter receives the raw Intent ids, which can still be 0 where the request
		// parameter used the fallback.
		mAdapter = new ExchangeFinishPostAdapter(getActivity(), mWorkerListView, "http://service.example/Services/CustomerService/V2/AdminGetDoneExchangeProductRecord", requestParams, mEnterpriseId, mAddressId);
		mWorkerListView.setAdapter(mAdapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the view built in onCreate; the inflater and container are not used.
		return mWorkerListView;
	}
}
