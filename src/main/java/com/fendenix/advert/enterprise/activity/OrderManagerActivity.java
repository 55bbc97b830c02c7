/*
 * Lists the enterprise's direct-buy orders in a pull-to-refresh list and filters them by a search
 * term. init builds the adapter with an empty condition. The search button then hands the adapter
 * new request parameters holding the trimmed text. The button stays disabled until onResponse
 * re-enables it, and nothing in this class calls onResponse.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.OrderListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.ManagerUtil;
import com.fendenix.utils.http.RequestParams;

public class OrderManagerActivity extends BaseActivity implements View.OnClickListener{
	
	private OrderListAdapter mAdapter;
	
	private Button mBtnSearch;
	private EditText mEtKey;
	/* (non-Javadoc)
	 * @see com.fendenix.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manager);
		
		init();
	}
	/**初始化
	 * 
	 */
	public void init(){
		findViewById(R.id.title_back).setOnClickListener(this);
		mBtnSearch = (Button) findViewById(R.id.btn_order_search);
		mBtnSearch.setOnClickListener(this);
		
		mEtKey = (EditText) findViewById(R.id.order_search);
		
		PullToRefreshListView list = (PullToRefreshListView) findViewById(R.id.order_list);
		RequestParams param = new RequestParams();
		param.put("enterpriseId", SystemBase.enterpriseId);
		// The list starts with an empty condition, the same value a blank search sends.
		param.put("condition", "");
		mAdapter = new OrderListAdapter(this, list, "http://backend.example/Services/CustomerService/V2/GetDirectBuyOrders", param);
		list.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back://标题返回
			finish();
			break;
		case R.id.btn_order_search://搜索
			ManagerUtil.hideIMM(this, mEtKey.getWindowToken());
			// Blocks repeated taps until onResponse is called.
			mBtnSearch.setClickable(false);
			String order = mEtKey.getText().toString().trim();//获取订单号
			RequestParams param = new RequestParams();//设置参数
			param.put("enterpriseId", SystemBase.enterpriseId);
			param.put("condition", order);
			// A fresh parameter set including enterpriseId is built for each search, so no earlier
			// condition carries over.
			mAdapter.setRequestParam(param);
			break;
		default:
			break;
		}
	}
	
	public void onResponse(){
		mBtnSearch.setClickable(true);
	}

}
