/*
 * Lists an enterprise's exchange addresses in a pull-to-refresh list and keeps the list current.
 * initView builds an ExchangePointsManageAdapter that fetches the addresses from a service
 * endpoint, using the current business card id and enterprise id from SystemBase. The title-bar
 * button opens ExchangePointAddActivity for a result. onActivityResult asks the adapter to reload
 * whenever a screen started with either request code returns RESULT_OK.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.ExchangePointsManageAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class ExchangePointsManageActivity extends BaseActivity implements
OnClickListener {
	/**
	 * Request code for the add screen; a RESULT_OK result under it triggers a reload.
	 */
	private final int mRequestCode = 24;
	/**
	 * Public so code outside this activity can start a screen with it; a RESULT_OK result under
	 * this code also reloads the list.
	 */
	public static final int mRequestCode2 = 10;
	private PullToRefreshListView mPointsListView;
	private ExchangePointsManageAdapter mAdapter;
	private Button mAddBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_points_manage_activity);
		initView();
	}

	private void initView() {
		((TextView)findViewById(R.id.title)).setText(R.string.exchange_point_manager);
		findViewById(R.id.title_back).setOnClickListener(this);
		mAddBtn = (Button)findViewById(R.id.title_opt);
		mAddBtn.setText(R.string.new_address);
		mAddBtn.setVisibility(View.VISIBLE);
		mAddBtn.setOnClickListener(this);

		mPointsListView = (PullToRefreshListView)findViewById(R.id.query_exchange_points_list_epma);
		RequestParams params = new RequestParams();
		params.put("businessCardId",SystemBase.businessId);
		params.put("enterpriseId", SystemBase.enterpriseId);
		// The adapter owns the request: it keeps the list view, endpoint and parameters, and
		// doRefreshRequest later repeats the fetch with them.
		mAdapter = new ExchangePointsManageAdapter(this,mPointsListView,"http://service.example/Services/CustomerService/V2/EnterpriseGetExchangeAddress",params);
		mAdapter.setButtomAutoRequest(false);
		mPointsListView.setAdapter(mAdapter);
	} 

	@Override
	public void onClick(View v) { 
		switch(v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt: 
			startActivityForResult(new Intent(this,ExchangePointAddActivity.class),mRequestCode); 
			break;  
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		if(requestCode == mRequestCode){
			if(resultCode == Activity.RESULT_OK){
				mAdapter.doRefreshRequest();
			}
		}else if(requestCode == mRequestCode2){
			if(resultCode == Activity.RESULT_OK){
				mAdapter.doRefreshRequest();
			}
		}else{
			// Request codes this screen did not issue go to the base class unchanged.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
