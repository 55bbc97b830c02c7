/*
 * Lists all adverts or all direct-purchase products of one enterprise, picked by the activityType
 * extra. The enterprise id from the intent is the only request parameter, and the separate type
 * extra is passed through to whichever adapter is built.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.EnterpriseDetailViewMoreAdvertsAdapter;
import com.fendenix.advert.user.adpater.EnterpriseDetailViewMoreGoodsAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 显示企业的所有产品直购和广告
 */
public class EnterpriseDetailViewMoreActivity extends BaseActivity implements
		View.OnClickListener {
	/** 一对一直购 **/
	public static final int DIRECT_GOOD = 100;
	/** 广告 **/
	public static final int ADVERT = 101;
	/** activity 启动类型 **/
	public static final String TYPE = "activityType";
	public static final String ENTERPRISE_ID = "enterprise_id";
	/**
	 * Compared against ADVERT and DIRECT_GOOD; any other value leaves the list without an adapter.
	 */
	private int type = 0;
	/**
	 * Read from the "type" extra, not from TYPE, and passed to the adapter unchanged.
	 */
	private int mType = -1;
	private int mEnterpriseId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pull2refresh_include_head);
		if (getIntent() != null) {
			type = getIntent().getIntExtra(TYPE, 0);
			// Missing extras fall back to 0 for the activity type and enterprise id and -1 for the
			// adapter type.
			mType = getIntent().getIntExtra("type", -1);
			mEnterpriseId = getIntent().getIntExtra(ENTERPRISE_ID, 0);
		}
		init();
	}

	private void init() {
		findViewById(R.id.title_back).setOnClickListener(this);
		TextView txtTitle = (TextView) findViewById(R.id.title);
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(
				R.drawable.white_main_selector));
		RequestParams params = new RequestParams();
		params.put("enterpriseId", mEnterpriseId);
		// The title and the endpoint both follow the launch type, so the two must stay paired when
		// adding a new one.
		if (type == ADVERT) {
			txtTitle.setText(R.string.enterprise_all_adverts);
			EnterpriseDetailViewMoreAdvertsAdapter adapter = new EnterpriseDetailViewMoreAdvertsAdapter(
					this, listView,
					"http://service.example/api/adv23-enterprise-adverts",
					params, mType);
			listView.setAdapter(adapter);
		} else if (type == DIRECT_GOOD) {
			txtTitle.setText(R.string.enterprise_all_direct_goods);
			EnterpriseDetailViewMoreGoodsAdapter adapter = new EnterpriseDetailViewMoreGoodsAdapter(
					this, listView,
					"http://service.example/api/adv23-enterprise-directbuyProducts",
					params, mType);
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener, so any other view id is ignored.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}
