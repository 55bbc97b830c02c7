/*
 * Sets the gold detail query layout as its content view and then runs initData and initView. Those
 * setup methods and both the click and item-click handlers have empty bodies, so the screen wires
 * no listeners and loads no data.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;

public class GoldDetailQueryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String QUERY_DATE = "query_date";

	private TextView mDateBeginTextView;

	private TextView mDateEndTextView;

	private ListView mGoldDetailListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gold_detail_query_activity);

		initData();
		initView();
	}

	private void initData() {

	}

	private void initView() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
