/*
 * Shows the enterprise ad-management menu and gates several of its entries on the enterprise's
 * qualification state, which is fetched from the server. onResume starts the query while
 * mStateValue is still -1, and the progress view stays visible until a successful reply stores the
 * state and hides it. While that view is visible, the new-ad, ready-submit, audit-fail and
 * finished entries only show a status dialog. Once the state is known, the list entries open
 * EnterpriseManagerAdActivity with a PARAMS_TYPE extra, and the new-ad entry goes through
 * utilAdStatus.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.business.NewAdBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * 广告管理
 */
public class EnterpriseAdManagerActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * utilAdStatus compares mStateValue against these four values and passes the non-approved ones
	 * on to NewAdBusiness.showStatusDialog.
	 */
	public static final int CERTIFICATION_NOT_COMMIT = 0;// 未提交资质
	public static final int CERTIFICATION_AUTHING = 1;// 待审核
	public static final int CERTIFICATION_AUTH_SUCCESS = 2;// 审核通过
	public static final int CERTIFICATION_AUTH_FAIL = 3;// 未通过审核

	public static final String PARAMS_TYPE = "params_type";// 跳转界面的要数(子界面打开类型)

	public static final String PARAMS_AUTH_STATE = "params_auth_state";// 资质审核状态

	/**
	 * Sent as the PARAMS_TYPE extra. EnterpriseManagerAdActivity uses it to choose the list title
	 * and the endpoint it requests.
	 */
	public static final int PARAMS_READY_SUBMIT = 1;// 待提交
	public static final int PARAMS_WAIT_AUDIT = 2;// 待审核
	public static final int PARAMS_AUDIT_FAIL = 3;// 未通过
	public static final int PARAMS_PLAYING_AD = 4;// 正在投放
	public static final int PARAMS_PALYING_FINISHED_AD = 5;// 投放完成

	private View mViewPb;
	/**
	 * -1 means the qualification state has not been loaded yet. Only a successful reply in
	 * checkState replaces it.
	 */
	private int mStateValue = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_ad_release);
		initView();
	}

	@Override
	public void onResume() {
		// The query runs only while the state is unknown, so coming back after a successful load
		// does not refetch. After a failed query the value stays -1, and the next resume tries
		// again.
		if (mStateValue == -1) {
			checkState();
		}
		super.onResume();
	}

	public void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.enterprise_ad_manager);
		findViewById(R.id.new_ad).setOnClickListener(this);
		findViewById(R.id.ready_submit_ad).setOnClickListener(this);
		findViewById(R.id.wait_audit_ad).setOnClickListener(this);
		findViewById(R.id.audit_fail_ad).setOnClickListener(this);
		findViewById(R.id.playing_ad).setOnClickListener(this);
		findViewById(R.id.playing_finished_ad).setOnClickListener(this);
		mViewPb = findViewById(R.id.newad_authen_pb);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.new_ad:
			// A visible progress view means the state query has not succeeded yet. The dialog is
			// shown with -1 instead of a real state, and the return skips the startActivity at the
			// end.
			if (mViewPb.getVisibility() == View.VISIBLE) {
				NewAdBusiness.showStatusDialog(this, -1);
				return;
			} else {
				utilAdStatus();
			}
			break;
		case R.id.ready_submit_ad:
			if (mViewPb.getVisibility() == View.VISIBLE) {
				NewAdBusiness.showStatusDialog(this, -1);
				return;
			} else {
				intent = new Intent(EnterpriseAdManagerActivity.this,
						EnterpriseManagerAdActivity.class);
				intent.putExtra(PARAMS_TYPE, PARAMS_READY_SUBMIT);
				intent.putExtra(PARAMS_AUTH_STATE, mStateValue);
			}
			break;
		// This entry is not gated and sends no PARAMS_AUTH_STATE, so the target keeps its -1
		// default. The playing entry below behaves the same way.
		case R.id.wait_audit_ad:
			intent = new Intent(EnterpriseAdManagerActivity.this,
					EnterpriseManagerAdActivity.class);
			intent.putExtra(PARAMS_TYPE, PARAMS_WAIT_AUDIT);
			break;
		case R.id.audit_fail_ad:

			if (mViewPb.getVisibility() == View.VISIBLE) {
				NewAdBusiness.showStatusDialog(this, -1);
				return;
			} else {
				intent = new Intent(EnterpriseAdManagerActivity.this,
						EnterpriseManagerAdActivity.class);
				intent.putExtra(PARAMS_TYPE, PARAMS_AUDIT_FAIL);
				intent.putExtra(PARAMS_AUTH_STATE, mStateValue);
			}
			break;
		case R.id.playing_ad:
			intent = new Intent(EnterpriseAdManagerActivity.this,
					EnterpriseManagerAdActivity.class);
			intent.putExtra(PARAMS_TYPE, PARAMS_PLAYING_AD);
			break;
		case R.id.playing_finished_ad:

			if (mViewPb.getVisibility() == View.VISIBLE) {
				NewAdBusiness.showStatusDialog(this, -1);
				return;
			} else {
				intent = new Intent(EnterpriseAdManagerActivity.this,
						EnterpriseManagerAdActivity.class);
				intent.putExtra(PARAMS_TYPE, PARAMS_PALYING_FINISHED_AD);
				intent.putExtra(PARAMS_AUTH_STATE, mStateValue);
			}

			break;
		default:
			break;
		}
		// Stays null for the back button, the new-ad entry (utilAdStatus starts its own activity)
		// and unknown ids.
		if (intent != null) {
			this.startActivity(intent);
		}
	}

	private void checkState() {

		// On success the parsed state is stored and the progress view hidden, which releases the
		// gates in onClick. On failure the server message is shown, but the progress view stays
		// visible and mStateValue stays -1.
		NewAdBusiness.getQualityState(this, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject json) {
				mStateValue = NewAdBusiness.praseStatus(json);
				mViewPb.setVisibility(View.INVISIBLE);
				super.onSuccess(json);
			}

			@Override
			public void onFailure(String content, Throwable error) {
				EnterpriseAdManagerActivity.this.showCancelableMsg(
						BaseBusinessFor2.getResponseMsg(
								EnterpriseAdManagerActivity.this, content),
						R.string.error_tip_title);
				super.onFailure(content, error);
			}

		});
	}

	private void utilAdStatus() {
		// Only an approved state opens the new-ad screen. Any value outside the four checked here,
		// including -1, does nothing.
		if (mStateValue == CERTIFICATION_AUTH_SUCCESS) {
			Intent intent = new Intent(EnterpriseAdManagerActivity.this,
					EnterpriseNewAdActivity.class);
			startActivity(intent);
		} else if (mStateValue == CERTIFICATION_NOT_COMMIT) {
			NewAdBusiness.showStatusDialog(this, CERTIFICATION_NOT_COMMIT);
		} else if (mStateValue == CERTIFICATION_AUTHING) {
			NewAdBusiness.showStatusDialog(this, CERTIFICATION_AUTHING);
		} else if (mStateValue == CERTIFICATION_AUTH_FAIL) {
			NewAdBusiness.showStatusDialog(this, CERTIFICATION_AUTH_FAIL);
		}
	}

}
