/*
 * Menu screen for sales management: the back button closes it, and each of the four entries opens
 * its own screen (data analysis, exchange management, order management and consultation
 * management). onClick only picks the target class and starts it, passing no extras.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;

/**销售管理页面
 */
public class SalesManagerActivity extends BaseActivity implements View.OnClickListener{
	
	/* (non-Javadoc)
	 * @see com.fendenix.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_manager);
		initView();
	}
	
	/** 初始化
	 * 
	 */
	private void initView(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.sales_manager);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.sales_data_analysis).setOnClickListener(this);
		findViewById(R.id.sales_exchange_manager).setOnClickListener(this);
		findViewById(R.id.sales_order_manager).setOnClickListener(this);
		findViewById(R.id.sales_consult_manager).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the back button and unknown ids, so only the four menu entries start an
		// activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_back://标题返回
			finish();
			break;
		case R.id.sales_data_analysis://数据分析
			intent = new Intent(SalesManagerActivity.this, AdvertDataAnalysisActivity.class);
			break;
		case R.id.sales_exchange_manager://兑换管理
			intent = new Intent(SalesManagerActivity.this, ExchangeManagerActivity.class);
			break;
		case R.id.sales_order_manager://订单管理
			intent = new Intent(SalesManagerActivity.this, OrderManagerActivity.class);
			break;
		case R.id.sales_consult_manager://咨询管理
			intent = new Intent(SalesManagerActivity.this, AdvertConsultAnalysisActivity.class);
			break;
		default:
			break;
		}
		if(intent != null)
			startActivity(intent);
	}
}
