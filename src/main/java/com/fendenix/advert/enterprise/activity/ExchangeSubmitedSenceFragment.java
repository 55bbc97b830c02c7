/*
 * Does the same as the post fragment but for exchange type 1. onCreate reads the enterprise and
 * address ids from the host intent and builds the request for undone exchange records. It then
 * attaches the adapter to a list inflated there, and onCreateView returns that list.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.ExchangeSubmitedSenceAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class ExchangeSubmitedSenceFragment extends Fragment {

	private PullToRefreshListView mWorkerListView;

	private ExchangeSubmitedSenceAdapter mAdapter;

	private int mEnterpriseId=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mEnterpriseId=getActivity().getIntent().getIntExtra("enterprise_Id", 0);
		
		mWorkerListView = (PullToRefreshListView) LayoutInflater.from(
				getActivity()).inflate(R.layout.added_worker_fragment, null);
		
			RequestParams params = new RequestParams();
			params.put("businessCardId", SystemBase.businessId);
			// A missing or zero enterprise_Id extra falls back to SystemBase.enterpriseId.
			params.put("enterpriseId", mEnterpriseId==0?SystemBase.enterpriseId:mEnterpriseId);
			params.put(
					"addressId",
					getActivity().getIntent().getIntExtra(
							"address_id", 0));
			params.put("keyword", "");
			// Type 1 keeps these records apart from the type 0 list of the post fragment; unlike
			// there, the adapter is given no ids of its own.
			params.put("exchangeType", 1);
		mAdapter = new ExchangeSubmitedSenceAdapter(
				getActivity(),
				mWorkerListView,
				"http://service.example/Services/CustomerService/V2/AdminGetUndoneExchangeProductRecord",
				params);
		mWorkerListView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return mWorkerListView;
	}

}
