/*
 * Shows the account summary screen for precise direct ads. On creation it wires every click
 * target, then asks the server for this customer's ad balance and shows the available and frozen
 * counts when the reply arrives. Clicks open the introduction, recharge, recharge-record and
 * new-ad screens, or the shared ad-list screen with a params_type from 0 to 4. The parsed balance
 * in mBean is shared between the network callback and the click handler.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AccuracyDirectAmountBean;
import com.fendenix.advert.enterprise.business.AccuracyDirectAmountBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * 精准直投管理首页
 */
public class AccuracyDirectMainActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Stays null until the balance request succeeds, and also if parsing returns null, so initData
	 * and the recharge click both check it first.
	 */
	private AccuracyDirectAmountBean mBean;
	private TextView mTxtAmountBalance;// 可用余额
	private TextView mTxtFrozenBalance;// 冻结余额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accuracy_direct_main);
		
		// findView has to run before loadData, because the success callback writes into the two
		// TextViews that findView looks up.
		findView();
		loadData();
	}
	
	private void findView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		
		Button btnIntroduce = (Button) findViewById(R.id.title_opt);
		btnIntroduce.setText(R.string.accuracy_direct_introduce);
		btnIntroduce.setVisibility(View.VISIBLE);
		btnIntroduce.setOnClickListener(this);
		
		((TextView) findViewById(R.id.title)).setText(R.string.accuracy_direct);
		
		mTxtAmountBalance = (TextView) findViewById(R.id.txt_amount_balance);
		mTxtFrozenBalance = (TextView) findViewById(R.id.txt_frozen_balance);
		
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		findViewById(R.id.btn_recharge_record).setOnClickListener(this);
		
		findViewById(R.id.llayout_add_direct).setOnClickListener(this);
		findViewById(R.id.llayout_pending_submit).setOnClickListener(this);
		findViewById(R.id.llayout_pending_audit).setOnClickListener(this);
		findViewById(R.id.llayout_not_pass_audit).setOnClickListener(this);
		findViewById(R.id.llayout_will_display).setOnClickListener(this);
		findViewById(R.id.llayout_finish).setOnClickListener(this);
		
	}
	
	private void loadData() {
		// Both onSuccess and onFailure close this dialog, so it never outlives the request.
		BaseView.showProgressDialog(this, "");
		AccuracyDirectAmountBusiness.getAccuracyDirectAmount(this, SystemBase.customerId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				
				// If the parsed bean is null, initData changes nothing and the balance texts keep
				// their layout defaults.
				mBean = AccuracyDirectAmountBusiness.parseAccuracyDirectAmount(response);
				initData();
			}
			
			@Override
			public void onFailure(String string, Throwable throwable) {
				BaseView.CloseProgressDialog();
				
				showMsg(BaseBusinessFor2.getResponseMsg(AccuracyDirectMainActivity.this, string), R.string.error_tip_title);
			}
		});
	}
	
	private void initData() {
		if(mBean != null) {
			// Appending "" turns the int into a String, so the CharSequence overload of setText is
			// used and not setText(int), which would read the count as a resource id.
			mTxtAmountBalance.setText(mBean.AvailableAdsCount + "");
			mTxtFrozenBalance.setText(mBean.FrozenAdsCount + "");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.title_opt:
				intent = new Intent(this, AccuracyDirectIntroduceActivity.class);
				break;
			case R.id.btn_recharge:
				intent = new Intent(this, AccuracyDirectRechargeActivity.class);
				if(mBean != null) {
					// total_count is attached only once the balance has loaded; a click made
					// before the reply sends the recharge screen no count.
					intent.putExtra("total_count", mBean.AvailableAdsCount);
				}
				break;
			case R.id.btn_recharge_record:
				intent = new Intent(this, AccuracyDirectRechargeRecordActivity.class);
				break;
			case R.id.llayout_add_direct:
				intent = new Intent(this, AccuracyDirectNewAdActivity.class);
				break;
			case R.id.llayout_pending_submit:
				intent = new Intent(this, AccuracyDirectAdsActivity.class);
				// Each status row opens the same list screen, told apart only by params_type:
				// pending submit 0, pending audit 1, not passed 2, will display 3, finish 4.
				intent.putExtra("params_type", 0);
				break;
			case R.id.llayout_pending_audit:
				intent = new Intent(this, AccuracyDirectAdsActivity.class);
				intent.putExtra("params_type", 1);
				break;
			case R.id.llayout_not_pass_audit:
				intent = new Intent(this, AccuracyDirectAdsActivity.class);
				intent.putExtra("params_type", 2);
				break;
			case R.id.llayout_will_display:
				intent = new Intent(this, AccuracyDirectAdsActivity.class);
				intent.putExtra("params_type", 3);
				break;
			case R.id.llayout_finish:
				intent = new Intent(this, AccuracyDirectAdsActivity.class);
				intent.putExtra("params_type", 4);
				break;
		}
		
		// The back case leaves intent null and finishes instead, so only the navigation cases
		// start a new screen.
		if(intent != null) {
			startActivity(intent);
		}
	}
}
