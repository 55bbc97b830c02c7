/*
 * Shows customer statistics for one screen advert. onCreate reads the advert id from the host
 * activity's "intentParam" extra, and onCreateView passes that id as request parameters, with the
 * list view and service URL, to AdvertDisplayCustomerAdapter.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AdvertDisplayCustomerAdapter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class DisplayCustomerStatisticsFragment extends Fragment{
	
	/**
	 * Stays -1 when the host intent has no "intentParam" extra, and that value is then sent as is.
	 */
	private int mAdvertId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() != null)
		{
			if (getActivity().getIntent().hasExtra("intentParam")) {
				mAdvertId = getActivity().getIntent().getIntExtra("intentParam", -1);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		if (container != null && getActivity() != null)
		{
			view = inflater.inflate(R.layout.activity_display_customer_statistics, null);
			PullToRefreshListView mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
			RequestParams params = new RequestParams();
			params.put("screenAdvertId", Integer.valueOf(mAdvertId));
			// The adapter is given the list and the request, and no reference to it is kept here.
			new AdvertDisplayCustomerAdapter(getActivity(), mRefreshListView,
					"http://api.example/Services/CustomerService/V2/GetPlayCustomerDataAnalysis", params);
		}
		return view;
	}
}
