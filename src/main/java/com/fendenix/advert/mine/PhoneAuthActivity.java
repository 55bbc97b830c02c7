package com.fendenix.advert.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

/**
 * 手机认证: an SMS code sent to the account's phone is checked (PHONE_AUTH). Success marks the
 * phone of the login verified, tells the permission listeners, and goes on to name
 * authentication when the "permission" extra still lacks it. From the bind flow come
 * "phone_num" (otherwise the stored user name) and "security_code", sent with the check. A phone
 * already verified is only shown.
 */
public class PhoneAuthActivity extends BaseActivity {

	@ViewInject(R.id.phone_auth_phone)
	private TextView mTvPhone;
	@ViewInject(R.id.phone_auth_input_ll)
	private View mLlInput;
	@ViewInject(R.id.phone_auth_verified)
	private TextView mTvVerified;
	@ViewInject(R.id.phone_auth_code)
	private EditText mEtCode;
	@ViewInject(R.id.phone_auth_get_code)
	Button mBtnCode;

	private int permission;
	private String phoneNum;
	private String securityCode;
	private final int countdownTotal = 60;
	int countdown = countdownTotal;
	// Ticks once a second until the code button can be pressed again.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == countdownTotal) {
				if (countdown > 0) {
					countdown--;
					mBtnCode.setText(Html.fromHtml(getString(R.string.dy, countdown)));
					handler.sendEmptyMessageDelayed(countdownTotal, 1000);
				} else {
					countdown = countdownTotal;
					mBtnCode.setEnabled(true);
					mBtnCode.setText(R.string.e2);
				}
			}
		}
	};

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_phone_auth);
		setTitle(R.string.mobilephone_num_auth);
		Intent intent = getIntent();
		permission = intent.getIntExtra("permission", 0);
		securityCode = intent.getStringExtra("security_code");
		phoneNum = intent.getStringExtra("phone_num");
		if (TextUtils.isEmpty(phoneNum)) {
			phoneNum = Preferences.getInstance(this).getString("userName", "");
		}
		mTvPhone.setText(MoneyUtils.maskText(phoneNum, 3, 7));
		boolean verified = AppConfig.currentLogin != null && AppConfig.currentLogin.IsPhoneVerified;
		mLlInput.setVisibility(verified ? View.GONE : View.VISIBLE);
		mTvVerified.setVisibility(verified ? View.VISIBLE : View.GONE);
	}

	@OnClick({ R.id.apf, R.id.phone_auth_get_code, R.id.phone_auth_submit })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.phone_auth_get_code:
				sendCode();
				break;
			case R.id.phone_auth_submit:
				submitCode();
				break;
		}
	}

	private void sendCode() {
		showProgressDialog(BaseApiHelper.sendSmsCaptcha(this, phoneNum, null, PhoneBindStepOneActivity.SMS_TYPE_PHONE, 1,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgressDialog();
						ToastUtil.showText(PhoneAuthActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgressDialog();
						mBtnCode.setEnabled(false);
						handler.sendEmptyMessage(countdownTotal);
					}
				}), true);
	}

	private void submitCode() {
		String code = mEtCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showStringResource(this, R.string.d4);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("Phone", phoneNum);
		params.put("ValidateCode", code);
		if (!TextUtils.isEmpty(securityCode)) {
			params.put("SecurityCode", securityCode);
		}
		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.PHONE_AUTH, params,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgressDialog();
						ToastUtil.showText(PhoneAuthActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgressDialog();
						onVerified(response.toString());
					}
				}), true);
	}

	/**
	 * The reply may carry the login's new IdentityStatus (PhoneBindBean); the phone counts as
	 * verified either way.
	 */
	private void onVerified(String response) {
		PhoneBindBean data = null;
		try {
			BaseResponseBean<PhoneBindBean> result = new Gson().fromJson(response,
					new TypeToken<BaseResponseBean<PhoneBindBean>>() {
					}.getType());
			data = result.Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppConfig.currentLogin.IsPhoneVerified = true;
		if (data != null) {
			AppConfig.currentLogin.IdentityStatus = data.IdentityStatus;
		}
		PermissionManager.refreshPermissions();
		PermissionManager.notifyPermissionChanged(2, true);
		permission = PermissionManager.maskPermissions(permission);
		if ((permission & 4) != 0) {
			Intent i = new Intent(this, NameAuthActivity.class);
			i.putExtra("permission", permission);
			startActivity(i);
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(countdownTotal);
	}
}
