package com.fendenix.advert.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * Phone绑定第一步: a temporary account binds a phone number. The number gets an SMS code, and the
 * code is checked (PHONE_BIND_CHECK). The reply says whether the number already has an account
 * (Status 1) and gives the SecurityCode that step two sends with the password. The "permission"
 * extra is handed on.
 */
public class PhoneBindStepOneActivity extends BaseActivity {

	/** SMS code type of the phone binding and verification screens. */
	static final int SMS_TYPE_PHONE = 5;

	@ViewInject(R.id.phone_bind_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.phone_bind_code)
	private EditText mEtCode;
	@ViewInject(R.id.phone_bind_get_code)
	Button mBtnCode;

	private int permission;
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
		addView(R.layout.activity_phone_bind_step_one);
		setTitle(R.string.a65);
		permission = getIntent().getIntExtra("permission", 0);
	}

	@OnClick({ R.id.apf, R.id.phone_bind_get_code, R.id.phone_bind_next })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.phone_bind_get_code:
				sendCode();
				break;
			case R.id.phone_bind_next:
				checkCode();
				break;
		}
	}

	private void sendCode() {
		String phone = mEtPhone.getText().toString().trim();
		if (!BaseApiHelper.isMobileNumber(phone)) {
			ToastUtil.showStringResource(this, R.string.input_right_phone_num);
			return;
		}
		showProgressDialog(BaseApiHelper.sendSmsCaptcha(this, phone, null, SMS_TYPE_PHONE, 1, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String errorMessage) {
				closeProgressDialog();
				ToastUtil.showText(PhoneBindStepOneActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgressDialog();
				mBtnCode.setEnabled(false);
				handler.sendEmptyMessage(countdownTotal);
			}
		}), true);
	}

	private void checkCode() {
		final String phone = mEtPhone.getText().toString().trim();
		String code = mEtCode.getText().toString().trim();
		if (!BaseApiHelper.isMobileNumber(phone)) {
			ToastUtil.showStringResource(this, R.string.input_right_phone_num);
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showStringResource(this, R.string.d4);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("Phone", phone);
		params.put("ValidateCode", code);
		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.PHONE_BIND_CHECK, params,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgressDialog();
						ToastUtil.showText(PhoneBindStepOneActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgressDialog();
						CheckPhoneBean bean = null;
						try {
							BaseResponseBean<CheckPhoneBean> result = new Gson().fromJson(response.toString(),
									new TypeToken<BaseResponseBean<CheckPhoneBean>>() {
									}.getType());
							bean = result.Data;
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (bean != null) {
							Intent i = new Intent(PhoneBindStepOneActivity.this, PhoneBindStepTwoActivity.class);
							i.putExtra("permission", permission);
							i.putExtra("phone_exist", bean.Status == 1);
							i.putExtra("security_code", bean.SecurityCode);
							i.putExtra("phone_num", phone);
							startActivity(i);
							finish();
						}
					}
				}), true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(countdownTotal);
	}
}
