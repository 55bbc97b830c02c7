/*
 * Shows the enterprise's joined workers as a pull-to-refresh list, filled by an
 * AddedWorkerListAdapter from the GetExchangeManagement service with the business card and
 * enterprise ids held in SystemBase. The list view is built once in onCreate and only handed back
 * by onCreateView.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AddedWorkerListAdapter;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 企业版加盟工人
 * 
 */
public class AddedWorkerFragment extends Fragment{
	private AddedWorkerListAdapter mAdapter;
	private PullToRefreshListView mWorkerListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getActivity() != null){
			// The layout is inflated with no parent, so its root must itself be the
			// PullToRefreshListView. If the fragment has no activity yet, this field stays null
			// and onCreateView returns null.
			mWorkerListView = (PullToRefreshListView)LayoutInflater.from(getActivity()).inflate(R.layout.added_worker_fragment, null);
			
			RequestParams params = new RequestParams();
			params.put("businessCardId", SystemBase.businessId);
			params.put("enterpriseId", SystemBase.enterpriseId);
			mAdapter = new AddedWorkerListAdapter(getActivity(), mWorkerListView,"http://service.example/Services/CustomerService/V2/GetExchangeManagement", params);
			mAdapter.setButtomAutoRequest(false);
			mWorkerListView.setAdapter(mAdapter);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mWorkerListView;
	}
	
	/**
	 * Callback with a single method that receives the ExchangeWorkerBean to add.
	 */
	public interface OnCallBackToActivityListener{
		public void onAddAction(ExchangeWorkerBean bean);
	}
}
