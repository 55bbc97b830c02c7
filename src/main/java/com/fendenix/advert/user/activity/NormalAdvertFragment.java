/*
 * Fragment that shows the customer's collected items in a pull-to-refresh list. CollectionAdapter
 * is given the collection service address and the customerId parameter, and loads the data itself.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.CollectionAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class NormalAdvertFragment extends Fragment {

	private PullToRefreshListView mListView;
	private CollectionAdapter mAdapter;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
        View view = null;  
        // When the container is null, nothing is inflated. The method then returns null, and no
        // adapter is created.
        if (container != null) {  
            // Inflating with a null root means the layout's root layout parameters are not applied
            // by this call.
            view = inflater.inflate(R.layout.layout_pull2refresh_no_head,  
					null);
            initView(view);
        }  
      
        return view;  
    }
	
	private void initView(View view) {
		mListView = (PullToRefreshListView)view.findViewById(R.id.pull_to_refresh);
		RequestParams params = new RequestParams();
		// The customer id is taken from SystemBase at the moment the view is built.
		params.put("customerId", SystemBase.customerId);
		mAdapter = new CollectionAdapter(getActivity(), mListView, "http://service.example/Services/CustomerService/V2/GetMyCustomerCollect", params);
		mListView.setAdapter(mAdapter);
	}
}
