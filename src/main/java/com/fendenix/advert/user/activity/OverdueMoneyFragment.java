/*
 * Fragment that lists ad-inbox entries filtered by a Type parameter of 2. Unlike the other
 * fragments, it builds its list and adapter in onCreate, so onCreateView only hands back the list
 * view made there.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.OverdueMoneyFragmentAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class OverdueMoneyFragment extends Fragment {
	private PullToRefreshListView mListView;
	private OverdueMoneyFragmentAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated layout's root is the PullToRefreshListView itself, which is why it can be
		// cast directly.
		mListView = (PullToRefreshListView) LayoutInflater.from(getActivity())
				.inflate(R.layout.added_worker_fragment, null);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// Type 2 is the filter value sent with this fragment's ad-list request.
		params.put("Type", 2);

		mAdapter = new OverdueMoneyFragmentAdapter(getActivity(), mListView,
				"http://service.example/api/ad/v2.1/adinbox/adList", params);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the same view instance created in onCreate rather than inflating a new one.
		return mListView;
	}
}
