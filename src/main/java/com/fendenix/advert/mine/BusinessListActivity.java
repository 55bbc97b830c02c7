/*
 * Menu screen for one enterprise, taking enterprise_id and from_waiter from the launching intent.
 * The bank entry behaves in one of two ways. For the logged-in user's own enterprise it loads the
 * bank index and passes it to ConsumerBankMangerActivity; for any other it opens that screen with
 * the enterprise id and waiter flag. The order entry opens OrderManagerActivity with the same two
 * values.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.consumerbank.BankIndexBean;
import com.fendenix.advert.publish.consumerbank.ConsumerBankApi;
import com.fendenix.advert.publish.consumerbank.ConsumerBankMangerActivity;
import com.fendenix.advert.publish.ordermgr.OrderManagerActivity;

import org.json.JSONObject;

public class BusinessListActivity extends BaseActivity{
	private long enterpriseId;
	private boolean fromWaiter;
	@Override
	public void addViewIntoContent() {
		addView(R.layout.aq);
		setTitle(R.string.n7);
		Intent intent = getIntent();
		if(intent!=null){
			// Defaults to -1 when the extra is absent and accepts both long and int extras. With
			// no intent at all, the fields keep 0 and false.
			enterpriseId = IntentUtils.getLongOrIntExtra(intent, "enterprise_id", -1L);
			fromWaiter = intent.getBooleanExtra("from_waiter",true);
		}
	}
	
	private void loadBankIndex(){	
			showProgress(ConsumerBankApi.requestBankIndex(this, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int errorCode, String message) {
					closeProgress();
					ToastUtil.showText(BusinessListActivity.this,BaseApiHelper.parseErrorMessage(message));
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					closeProgress();
					BankIndexBean indexBean=ConsumerBankApi.parseBankIndex(jsonObject.toString());
					// A null parse result opens nothing.
					if(indexBean!=null)
						startActivity(new Intent(BusinessListActivity.this, ConsumerBankMangerActivity.class).putExtra("bank_index_bean", indexBean));
				}
			}), false);
		}

	@OnClick({R.id.apf, R.id.k8, R.id.k_})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
			
		case R.id.k8:
			// Counts as the user's own enterprise only when someone is logged in and the ids
			// match. Otherwise, e.g. with id -1 from a missing extra, the manager opens by id.
			if(AppConfig.currentLogin!=null&&enterpriseId == AppConfig.currentLogin.EnterpriseId){
				loadBankIndex();
			}else{
				Intent intentNew=new Intent(this, ConsumerBankMangerActivity.class);
				intentNew.putExtra("tag_bank_is_waiter", fromWaiter);
				intentNew.putExtra("tag_bank_org_code", enterpriseId);
				startActivity(intentNew);
			}
			break;
			
		case R.id.k_:
			Intent intent=new Intent(this,OrderManagerActivity.class);
			intent.putExtra("enterprise_id", enterpriseId);
			intent.putExtra("from_waiter", fromWaiter);
			startActivity(intent);
			break;
		}
		
	}
	
	
}
