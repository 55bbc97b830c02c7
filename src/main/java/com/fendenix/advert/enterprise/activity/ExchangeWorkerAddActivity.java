/*
 * Searches business cards by a phone keyword and shows the hits in a pull-to-refresh list. A click
 * on the query button checks the input, disables the button and sends the keyword. The adapter is
 * made on the first search and only gets new parameters after that, while dataFromNet makes the
 * button clickable again. Leaving by the title back button or the back key reports RESULT_OK only
 * when the adapter reports an added worker.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AddWorkerListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class ExchangeWorkerAddActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView mWorkerListVIew;

	private AddWorkerListAdapter mAdapter;

	private EditText mPhoneEditView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange_worker_add_activity);

		initData();
		initView();
	}

	private void initData() {

	}

	public void dataFromNet() {
		findViewById(R.id.query_phone_worker_btn_ewaa).setClickable(true);
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("新增兑换人员");
		findViewById(R.id.title_back).setOnClickListener(this);

		findViewById(R.id.query_phone_worker_btn_ewaa).setOnClickListener(this);

		mPhoneEditView = (EditText) findViewById(R.id.add_phone_worker_et_ewaa);

		mWorkerListVIew = (PullToRefreshListView) findViewById(R.id.query_worker_list_ewaa);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// setResult has to come before finish so the caller sees RESULT_OK in
			// onActivityResult; if no search was done, mAdapter is null and no result is set.
			if (mAdapter != null && mAdapter.hasAddChange()) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.query_phone_worker_btn_ewaa:
			// 查询人员
			if (checkIsNumber(mPhoneEditView.getText().toString())) {
				doActionQuery();
			} else {
				showMsg("请至少填写手机号码7位才能查找", R.string.tip);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set here, ahead of the superclass handling, so it is already in place
			// if the key closes the screen.
			if (mAdapter != null && mAdapter.hasAddChange()) {
				setResult(RESULT_OK);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 查看是否至少输入七位号码
	 */
	private boolean checkIsNumber(String phoneStr) {
		// Tests only the length: "1380013" (7 characters) passes, "138001" (6) fails, and null
		// fails.
		if (phoneStr != null && phoneStr.length() >= 7) {
			return true;
		} else
			return false;
	}

	/**
	 * 执行查询动作,手机号查找
	 */
	private void doActionQuery() {
		// Stays disabled until dataFromNet re-enables it, so repeated taps cannot start a second
		// search meanwhile.
		findViewById(R.id.query_phone_worker_btn_ewaa).setClickable(false);
		RequestParams params = new RequestParams();
		params.put("businessCardId", SystemBase.businessId);
		params.put("enterpriseId", SystemBase.enterpriseId);
		params.put("keyword", mPhoneEditView.getText().toString());
		if (mAdapter != null) {
			mAdapter.setRequestParam(params);
		} else {
			mAdapter = new AddWorkerListAdapter(
					ExchangeWorkerAddActivity.this,
					0,
					mWorkerListVIew,
					"http://service.example/Services/CustomerService/V2/SearchBusinessCard",
					params);
			mWorkerListVIew.setAdapter(mAdapter);
		}
	}

}
