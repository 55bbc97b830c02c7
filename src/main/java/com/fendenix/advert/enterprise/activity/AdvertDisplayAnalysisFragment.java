/*
 * Fragment that shows the enterprise's screen-advert display analysis. It is filled by an
 * AdvertDisplayAnalysisAdapter from the GetScreenAdvertAnalysis service, keyed by
 * SystemBase.enterpriseId.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AdvertDisplayAnalysisAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 企业-广告展示-数据分析fragment
 */
public class AdvertDisplayAnalysisFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = null;
		// With no container or no activity, no view is built and null is returned.
		if (container != null && getActivity() != null) {
			rootView = inflater.inflate(R.layout.activity_advert_data_analysis, null);
			PullToRefreshListView list = (PullToRefreshListView) rootView.findViewById(R.id.list);
			
			RequestParams params = new RequestParams();
			params.put("enterpriseId", SystemBase.enterpriseId);
			// No reference to the adapter is kept here. It receives the list view, the URL and the
			// params directly.
			new AdvertDisplayAnalysisAdapter(getActivity(), list, "http://service.example/Services/CustomerService/V2/GetScreenAdvertAnalysis", params);
		}
		return rootView;
	}
}
