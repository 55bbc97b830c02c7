/*
 * Shows a pull-to-refresh list of the enterprise's goods, filtered by a status code taken from the
 * intent. GoodsListAdapter is used for exchange goods and DirectListAdapter for any other type.
 * The chosen adapter receives the list view, a service address and the query parameters, and is
 * kept so that a RESULT_OK from a detail screen can trigger a refresh.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.DirectListAdapter;
import com.fendenix.advert.enterprise.adapter.GoodsListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 我发布的商品Activity
 * */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Status codes sent to the server as queryType; a missing STATUS_KEY extra gives 0 rather than
	 * STATUS_NOT_SUBMIT.
	 */
	public static final int STATUS_NOT_SUBMIT = 1, STATUS_AUDITING = 2,
			STATUS_NOT_PASSED = 3, STATUS_AUDITED = 4, STATUS_BINDED = 5;
	public static final String STATUS_KEY = "goodsStatus";
	public static final String TITLE_KEY = "titleKey";
	public static final String GOODS_TYPE_KEY = "goodsTypeKey";
	private BaseAdapter mAdapter;
	/** 兑换商品的类型 */
	public static final int TYPE_EXCHANGE_GOODS = 100;
	/** 直购商品的类型 */
	public static final int TYPE_DIRECT_GOODS = 101;
	private int mStatus = STATUS_NOT_SUBMIT;
	public static final int DETAIL_REQUEST_CODE = 2001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		init();
	}

	public void init() {
		Intent intent = getIntent();
		mStatus = intent.getIntExtra(STATUS_KEY, 0);
		int title = intent.getIntExtra(TITLE_KEY, 0);
		int type = intent.getIntExtra(GOODS_TYPE_KEY, 0);
		findViewById(R.id.title_back).setOnClickListener(this);
		if (title != 0) {
			((TextView) findViewById(R.id.title)).setText(title);
		}
		PullToRefreshListView mList = (PullToRefreshListView) findViewById(R.id.goods_list);
		RequestParams param = new RequestParams();
		param.put("enterpriseId", Integer.valueOf(SystemBase.enterpriseId));
		param.put("keyword", "");
		param.put("queryType", Integer.valueOf(mStatus));
		// Any type other than TYPE_EXCHANGE_GOODS, including a missing extra read as 0, uses the
		// direct-purchase adapter and its service.
		if (type == TYPE_EXCHANGE_GOODS) {
			mAdapter = new GoodsListAdapter(this,
					mList,
					"http://service.example/Services/CustomerService/V2/GetEnterpriseScreenAdvertProduct", param,
					mStatus);
		} else {
			mAdapter = new DirectListAdapter(this, mList,
					"http://service.example/Services/CustomerService/V2/GetEnterpriseBuyProduct", 
					param, mStatus);
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh happens only for DETAIL_REQUEST_CODE with RESULT_OK, only in the not-submitted
        // status, and only when the list already has rows.
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
        	if (mAdapter != null  && mAdapter instanceof GoodsListAdapter 
    				&& mAdapter.getCount() > 0 && mStatus == STATUS_NOT_SUBMIT) {
    			((GoodsListAdapter) mAdapter).doRefreshRequest();
    		}  else if (mAdapter != null  && mAdapter instanceof DirectListAdapter 
    				&& mAdapter.getCount() > 0 && mStatus == STATUS_NOT_SUBMIT) {
    			((DirectListAdapter) mAdapter).doRefreshRequest();
    		}
        }
	}
}
