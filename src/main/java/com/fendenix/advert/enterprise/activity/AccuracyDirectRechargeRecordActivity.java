/*
 * Purchase-record list: a pull-to-refresh list whose adapter loads transaction orders for the
 * current customer and enterprise, filtered by Type RECORDFLAG. Back finishes the page, and a
 * result OK on request code 24 makes the adapter reload.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.TranslationAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 
 * <p>类名：精准直投充值记录页面 <br>
 */
public class AccuracyDirectRechargeRecordActivity extends BaseActivity implements View.OnClickListener {

	private TranslationAdapter mAdapter;
	
	/**
	 * Sent as the "Type" parameter to select which orders are listed.
	 */
	public final int RECORDFLAG = 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pull2refresh_include_head);
		findView();
	}
	
	private void findView(){
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.buy_record);
		
		PullToRefreshListView customListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		customListView.setDividerHeight(0);
		
		String url = "http://service.adplatform.example/api/ad/v2.1/cash/getTransactionOrders";// 接口
		RequestParams params = new RequestParams();
		params.put("customerId", Integer.valueOf(SystemBase.customerId));
		params.put("enterpriseId", Integer.valueOf(SystemBase.enterpriseId));
		params.put("Type", Integer.valueOf(RECORDFLAG));

		mAdapter = new TranslationAdapter(this, customListView, url, params);
		customListView.setAdapter(mAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request 24 with RESULT_OK triggers a reload; every other result goes to the base
		// class.
		if(requestCode == 24 && resultCode == Activity.RESULT_OK){
			mAdapter.doRefreshRequest();//刷新
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
		
	}

}
