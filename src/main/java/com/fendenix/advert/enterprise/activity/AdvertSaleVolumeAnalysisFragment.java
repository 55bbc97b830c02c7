/*
 * Fragment that lists sales volumes for the current enterprise: it inflates a pull-to-refresh list
 * and hands it to an adapter whose constructor loads the data, using the enterprise id held in
 * SystemBase.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AdvertSaleVolumeAdapter;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 商家-销量分析
 * 
 * */
public class AdvertSaleVolumeAnalysisFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		// Returns a null view when there is no container or the fragment has no activity, so
		// nothing is inflated or requested.
		if (container == null || getActivity() == null) {
			return contentView;
		}
		
		// Inflated with a null root, so the container's layout parameters are not applied to the
		// root view.
		contentView = inflater.inflate(R.layout.activity_advert_data_analysis, null);
		PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.list);
		RequestParams param = new RequestParams();
		// The enterprise id comes from the SystemBase static field, not from fragment arguments.
		param.put("enterpriseId", Integer.valueOf(SystemBase.enterpriseId));
		// 适配器在构造时绑定列表并加载数据
		new AdvertSaleVolumeAdapter(getActivity(), mPullToRefreshListView, "http://service.example/Services/CustomerService/V2/GetSalesVolume", param);
		return contentView;
	}

}
