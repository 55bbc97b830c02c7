/*
 * Shows a pull-to-refresh list of the current customer's transaction orders of the type named in
 * the intent, with the screen title also taken from the intent, and reloads the list when a child
 * screen with request code 24 returns RESULT_OK.
 */
package com.fendenix.advert.user.activity;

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

public class BuyTranslationActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * TYPE_KEY holds the transaction type as a string extra, sent unchanged as the "Type"
	 * parameter; TITLE_KEY holds the title text.
	 */
	public static final String TYPE_KEY = "typeKey";
	public static final String TITLE_KEY = "translationType";
	public static final int TYPE_BUY = 1;
	public static final int TYPE_FRUIT = 2;
	public static final int TYPE_VIP = 3;
	public static final int TYPE_GOLD = 4;
	public static final int TYPE_DIAMOND = 5;
	private TranslationAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pull2refresh_include_head);
		initView();
	}

	/**
	 * The adapter receives the list view and the request, with customer and enterprise ids from
	 * SystemBase. Without an intent, no request is built and a parameter error is shown.
	 */
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			TextView title = (TextView) findViewById(R.id.title);
			PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);

			String type = intent.getStringExtra(TYPE_KEY);

			title.setText(intent.getStringExtra(TITLE_KEY));

			RequestParams params = new RequestParams();
			params.put("customerId", SystemBase.customerId);
			params.put("enterpriseId", SystemBase.enterpriseId);
			params.put("Type", type);
			mAdapter = new TranslationAdapter(this, listView,
					"http://service.app.example/api/ad/v2.1/cash/getTransactionOrders", params);
		} else {
			showMsg(R.string.get_data_params_error, R.string.tip);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Back reports RESULT_OK every time, whether or not anything changed.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mAdapter stays null when there was no intent, hence the check; other request codes are
		// ignored.
		if (requestCode == 24) {
			if (resultCode == RESULT_OK && mAdapter != null) {
				mAdapter.doRefreshRequest();
			}
		}
	}

}
