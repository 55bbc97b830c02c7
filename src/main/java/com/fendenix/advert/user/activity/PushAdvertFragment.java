/*
 * Fragment that lists the customer's favourited pushed ads. PushCollectionAdapter is given the
 * pushed-ads service address and the customerId parameter, and does the loading itself.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.PushCollectionAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class PushAdvertFragment extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
        View view = null;  
        // When the container is null, nothing is inflated or loaded, and the fragment returns no
        // view.
        if (container != null) {  
            view = inflater.inflate(R.layout.layout_pull2refresh_no_head,  
					null);
            init(view);
        }  
      
        return view;  
    }
	
	private void init(View view) {
		// The list view and adapter are kept only as locals, so the fragment keeps no reference to
		// them after init returns.
		PullToRefreshListView mListView = (PullToRefreshListView)view.findViewById(R.id.pull_to_refresh);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		
		PushCollectionAdapter mAdapter = new PushCollectionAdapter(getActivity(), mListView, "http://service.example/api/ad/v2.1/favorited/directAds", params);
		mListView.setAdapter(mAdapter);
	}
}
