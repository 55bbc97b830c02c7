/*
 * Shows the exchange points for one worker in a pull-to-refresh list and saves the adapter's
 * edited selection back to the server. The worker is named by the managementCardId extra, which
 * defaults to -1 when missing and is passed both to the adapter and to
 * ExchangeManagerBusiness.updatePointsForWorker. The list request carries the current user's
 * business-card id and enterprise id from SystemBase.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.ExchangePointsForWorkerAdapter;
import com.fendenix.advert.enterprise.business.ExchangeManagerBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

/**
 * 兑换点选择页
 * */
public class ExchangePointsForWorkerActivity extends BaseActivity implements
		View.OnClickListener {

	/** 兑换点列表 **/
	private PullToRefreshListView mWorkerListView;

	/** 兑换点列表 适配器 **/
	private ExchangePointsForWorkerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_points_for_worker_activity);
		initDate();
		// initDate must run first so the adapter built in initView gets the real managementCardId.
		initView();
	}

	/**
	 * Stays -1 when the launching Intent has no managementCardId extra.
	 */
	private int managementCardId = -1;

	private void initDate() {
		managementCardId = getIntent().getIntExtra("managementCardId", -1);
	}

	// 标题栏
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("兑换点查看");
		findViewById(R.id.title_back).setOnClickListener(this);

		findViewById(R.id.title_opt).setOnClickListener(this);
		// The title option button is shown and labelled as the save action, handled under
		// title_opt in onClick.
		findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.title_opt)).setText("保存");

		mWorkerListView = (PullToRefreshListView) findViewById(R.id.exchange_points_for_worker_list_epfw);
		// The list request is keyed by the current user and enterprise from SystemBase, not by the
		// worker being edited.
		RequestParams params = new RequestParams();
		params.put("businessCardId", SystemBase.businessId);
		params.put("enterpriseId", SystemBase.enterpriseId);
		mAdapter = new ExchangePointsForWorkerAdapter(this, mWorkerListView,
				"http://service.example/Services/CustomerService/V2/EnterpriseGetExchangeAddress",
				params,managementCardId);
		mAdapter.setButtomAutoRequest(false);
		mWorkerListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt:
			// 向服务器提交
			BaseView.showProgressDialog(this, "");
			// Sends whatever mAdapter.getUpdatePoinstList returns at tap time; the progress dialog
			// is closed in both callbacks.
			ExchangeManagerBusiness.updatePointsForWorker(this, managementCardId, mAdapter.getUpdatePoinstList(), new JsonHttpResponseHandler() {
				
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					// RESULT_OK is set before the message appears, so the caller receives it
					// whenever this screen later finishes; a failure sets no result.
					setResult(RESULT_OK);
					showCancelableMsg(BaseBusiness.getResponseMsg(ExchangePointsForWorkerActivity.this,response),R.string.tip);
				}
				
				@Override
				public void onFailure(String responseString, Throwable error) {
					BaseView.CloseProgressDialog();
					showMsg(BaseBusiness.getResponseMsg(ExchangePointsForWorkerActivity.this,responseString),R.string.tip);
				}
			});
			break;
		default:
			break;
		}
	}

}
