/*
 * Shows an inbox list of ads, fetched from the adList endpoint for the current customer with Type
 * 0. The list view and its adapter are created once in onCreate and then reused, so onCreateView
 * returns that same view. refreshListData lets outside code ask the adapter to reload.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.UnreviceMoneyFragmentAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

//收件箱
public class UnreciveMoneyFragment extends Fragment {
	private PullToRefreshListView mListView;
	private UnreviceMoneyFragmentAdapter mAdapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent in onCreate so that onCreateView can simply return it.
		mListView = (PullToRefreshListView) LayoutInflater.from(getActivity()).inflate(R.layout.added_worker_fragment, null);// 下拉刷新
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("Type",0);
        mAdapter = new UnreviceMoneyFragmentAdapter(getActivity(), mListView, "http://service.example/api/ad/v2.1/adinbox/adList", params);
        mListView.setAdapter(mAdapter);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mListView;
    }
    /**
     * Does nothing before onCreate has run, because mAdapter is still null then.
     */
    public void refreshListData()
    {
    	if(mAdapter != null)
    		mAdapter.doRefreshRequest();
    }
}
