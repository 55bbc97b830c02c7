/*
 * Shows the products of one order in a pull-to-refresh list. The order's serial number comes from
 * the Intent under ORDER_SERIAL_NO, which MyOrderDetailActivity fills. It is sent, together with
 * the customer id, to the order-products service through OrderProductListAdapter. The adapter also
 * receives the total-cost and total-count text views.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.OrderProductListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class OrderProductListActivity extends BaseActivity implements View.OnClickListener {
	public static final String ORDER_SERIAL_NO = "order_serial_no";
	
	private OrderProductListAdapter mAdapter;
	private PullToRefreshListView mRefreshListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_product_list_activity);
		
		initView();
	}
	
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.product_list);
		// Hides the layout's product-count view. The count is shown through the text view handed
		// to the adapter instead.
		findViewById(R.id.total_product_num_tv_aaits).setVisibility(View.GONE);
		
		mRefreshListView = (PullToRefreshListView)findViewById(R.id.goods_list);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// If the extra is missing, a null serial number is put into the request parameters.
		params.put("orderSerialNo", getIntent().getStringExtra(ORDER_SERIAL_NO));
		
		// The two text views passed last are the total-cost view and the product-total view, in
		// that order.
		mAdapter = new OrderProductListAdapter(this, mRefreshListView, "http://service.example/Services/CustomerService/V2/MyOrderProducts", params,(TextView) findViewById(R.id.tv_total_cost_money_aaits),(TextView) findViewById(R.id.tv_product_total_number_aaits));
		mRefreshListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())  {
		case R.id.title_back:
			finish();
			break;
		}		
	}

}
