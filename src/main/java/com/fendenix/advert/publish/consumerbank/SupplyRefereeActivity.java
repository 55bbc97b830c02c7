package com.fendenix.advert.publish.consumerbank;

import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 补填推荐人：输入推荐人手机号并提交，成功后返回 RESULT_OK，消费银行首页据此隐藏补填入口。
 */
public class SupplyRefereeActivity extends BaseActivity {

	@ViewInject(R.id.supply_referee_mobile)
	private EditTextDel mEtMobile;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_supply_referee);
		setTitle(R.string.supply_referee_title);
	}

	@OnClick({ R.id.apf, R.id.supply_referee_submit })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.supply_referee_submit:
				submitReferee();
				break;
		}
	}

	/**
	 * The mobile number must be given and pass the same phone check as the bank application.
	 */
	private void submitReferee() {
		String mobile = mEtMobile.getText().toString().trim();
		if (mobile.length() == 0) {
			ToastUtil.show(this, R.string.phone_num_can_not_null);
			return;
		}
		if (!BaseApiHelper.isMobileNumber(mobile)) {
			ToastUtil.show(this, R.string.input_right_phone_num);
			return;
		}
		showProgressDialog(ConsumerBankApi.requestBankReferrer(this, mobile, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgressDialog();
				ToastUtil.showText(SupplyRefereeActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgressDialog();
				KeyboardUtil.hideSoftInput(SupplyRefereeActivity.this, mEtMobile.getWindowToken());
				setResult(RESULT_OK);
				finish();
			}
		}), true);
	}
}
