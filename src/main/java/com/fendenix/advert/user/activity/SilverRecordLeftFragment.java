/*
 * Shows one page of point records in a pull-to-refresh list, choosing the server endpoint from the
 * record type and leaving loading and display to SilverRecordAdapter. setType must be called
 * before the view is created, since onCreateView passes mUrl on.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.SilverRecordAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class SilverRecordLeftFragment extends Fragment{
	private int mType;
	private String mUrl;

	public void setType(Integer setType)
	{
		mType = setType;
		
		// A type other than TYPE_SEND or TYPE_CAST leaves mUrl unset.
		switch (setType) 
		{
			case SilverRecordActivity.TYPE_SEND:
				mUrl = "http://service.example/api/ad/v2.1/customer/getSystemGiftedPoints";
				break;
			case SilverRecordActivity.TYPE_CAST:
				mUrl = "http://service.example/api/adv22customer-getConsumedPointsHistory";
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.layout_pull2refresh_no_head, null);
		PullToRefreshListView mListView = (PullToRefreshListView)view.findViewById(R.id.pull_to_refresh);
		
		// Every request sends this customer's id with type fixed at 0; the adapter is created with
		// the list view and is not stored in this fragment.
		RequestParams mParams = new RequestParams();
		mParams.put("customerId", Integer.valueOf(SystemBase.customerId));
		mParams.put("type", Integer.valueOf(0));
		new SilverRecordAdapter(getActivity(),mListView,mUrl,mParams,mType);
		return view;
	}
}
