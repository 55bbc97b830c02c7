/*
 * Lists one category of enterprise screen ads, chosen by the PARAMS_TYPE extra from
 * EnterpriseAdManagerActivity. onCreate reads the type and qualification state, and initView picks
 * the title and endpoint from the type. setListView then builds an EnterpriseManagerAdAdapter that
 * loads that endpoint with the enterprise id. A result for ITEM_REQUEST_CODE with RESULT_OK makes
 * the adapter request its data again.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.EnterpriseManagerAdAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 企业版广告管理-展示 对应审核管理或者投广告的增删改查
 */
public class EnterpriseManagerAdActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The default applies when the intent has no PARAMS_TYPE extra.
	 */
	private int mType = EnterpriseAdManagerActivity.PARAMS_READY_SUBMIT;
	/**
	 * Stays -1 when the caller sends no PARAMS_AUTH_STATE, which is the case for the wait-audit
	 * and playing entries. The value is passed on to the adapter.
	 */
	private int mStateValue = -1;
	private EnterpriseManagerAdAdapter mAdapter;
	private PullToRefreshListView mListView;
	private TextView mTitle;
	private String mUrl;

	static final public int ITEM_REQUEST_CODE = 1088;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_ad_manager);
		if (this.getIntent() != null
				&& this.getIntent().hasExtra(
						EnterpriseAdManagerActivity.PARAMS_TYPE)) {
			mType = getIntent().getIntExtra(
					EnterpriseAdManagerActivity.PARAMS_TYPE,
					EnterpriseAdManagerActivity.PARAMS_READY_SUBMIT);
			// The state is read only inside this branch, so without a PARAMS_TYPE extra it keeps
			// -1 as well.
			mStateValue = getIntent().getIntExtra(
					EnterpriseAdManagerActivity.PARAMS_AUTH_STATE, -1);
		}
		initView();

	}

	public void initView() {

		findViewById(R.id.title_back).setOnClickListener(this);
		mTitle = ((TextView) findViewById(R.id.title));
		mListView = ((PullToRefreshListView) findViewById(R.id.enterprise_ad_manager_list));
		// The audit-fail type uses a differently shaped endpoint from the other four.
		switch (mType) {
		case EnterpriseAdManagerActivity.PARAMS_READY_SUBMIT:
			mTitle.setText(R.string.ready_submit_ad);
			mUrl = "http://service.example/Services/CustomerService/V2/GetWaitSubmitScreenAdvert";
			break;
		case EnterpriseAdManagerActivity.PARAMS_WAIT_AUDIT:
			mTitle.setText(R.string.wait_audit_ad);
			mUrl = "http://service.example/Services/CustomerService/V2/GetWaitAuditScreenAdvert";
			break;
		case EnterpriseAdManagerActivity.PARAMS_AUDIT_FAIL:
			mTitle.setText(R.string.not_passed_audit_ad);
			mUrl = "http://service.example/api/ad/v2.1/enterpriseScreenAdvert/getAuditFailureScreenAdvert";
			break;
		case EnterpriseAdManagerActivity.PARAMS_PLAYING_AD:
			mTitle.setText(R.string.playing_ad);
			mUrl = "http://service.example/Services/CustomerService/V2/GetPlayingScreenAdvert";
			break;
		case EnterpriseAdManagerActivity.PARAMS_PALYING_FINISHED_AD:
			mTitle.setText(R.string.play_finished_ad);
			mUrl = "http://service.example/Services/CustomerService/V2/GetPlayOverScreenAdvert";
			break;
		// An unrecognised type leaves mUrl null and the title as it was, and the adapter is still
		// created with them.
		default:
			break;
		}

		setListView();
	}

	/**
	 * 设置listView
	 */
	public void setListView() {
		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		// The type is sent as queryType for every category except audit-fail, whose endpoint gets
		// only the enterprise id.
		if (mType != EnterpriseAdManagerActivity.PARAMS_AUDIT_FAIL) {
			params.put("queryType", mType);
		}
		mAdapter = new EnterpriseManagerAdAdapter(this, mListView, mUrl, mType,
				params, mStateValue);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for any other request code are ignored. A matching request refreshes the list
		// only on RESULT_OK.
		if (requestCode != ITEM_REQUEST_CODE) {
			return;
		}
		if (resultCode == RESULT_OK) {
			if (mAdapter != null)
				mAdapter.doRefreshRequest();
		}
	}

}
