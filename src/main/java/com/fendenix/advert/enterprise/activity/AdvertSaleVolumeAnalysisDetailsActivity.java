/*
 * Sales-detail screen for one product: the product bean arrives as the serializable "intentParam"
 * extra, and its Id becomes the productId parameter of the details request. The adapter's
 * constructor binds the list and loads the data, so no reference to the adapter is kept. The back
 * button is the only handled click.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AdvertSaleVolumeDetailsAdapter;
import com.fendenix.advert.enterprise.bean.DirectBuySalesVolumeBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 商家-销量分析详情
 * 
 * */
public class AdvertSaleVolumeAnalysisDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate before initData reads its Id.
	 */
	private DirectBuySalesVolumeBean mBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_volume_analysis_details);
		
		if (getIntent().hasExtra("intentParam")) {
			mBean = (DirectBuySalesVolumeBean) getIntent().getSerializableExtra("intentParam");
		}
		
		// Runs after mBean is read, because the request parameter comes from it.
		initData();
	}
	
	public void initData() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.analysis_order_details);
		PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
		RequestParams param = new RequestParams();
		// The product's Id is the only request parameter.
		param.put("productId", Integer.valueOf(mBean.Id));
		// 适配器在构造时绑定列表并加载数据
		new AdvertSaleVolumeDetailsAdapter(this, mPullToRefreshListView, "http://service.example/Services/CustomerService/V2/GetSaleVolumeDetails", param);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
