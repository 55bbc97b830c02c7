/*
 * Lists the advert consultations received by the current enterprise in a pull-to-refresh list. The
 * list is filled by an AdvertConsultAnalysisAdapter from the GetAdvertCounsel service. When a
 * screen started with mRequestCode returns RESULT_OK, the adapter reloads the list.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AdvertConsultAnalysisAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class AdvertConsultAnalysisActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult. A child screen started with this code that ends
	 * with RESULT_OK makes the list reload.
	 */
	public final static int mRequestCode = 24;

	private AdvertConsultAnalysisAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pull2refresh_include_head);
		init();
	}
	
	private void init() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.enterprise_information);

		// Found in the included layout. The adapter gets the list view together with the URL and
		// the request params.
		PullToRefreshListView list = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		RequestParams param = new RequestParams();
		param.put("enterpriseId", SystemBase.enterpriseId);
		param.put("keywords", "");
		mAdapter = new AdvertConsultAnalysisAdapter(this, list, "http://service.example/Services/CustomerService/V2/GetAdvertCounsel", param);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for this code that is not RESULT_OK is dropped without passing it to super.
		// Results for any other code are passed on to super.
		if (requestCode == mRequestCode) {
			if(resultCode == RESULT_OK){
				// mAdapter is always set by the time this runs, because init runs in onCreate.
				mAdapter.doRefreshRequest();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:{
				finish();
				break;
			}
			default:
				break;
		}
	}
}
