/*
 * Sets or changes the payment password; the two entries must match and be exactly six characters.
 * On a first setup the password is handed to SetSafeQuestionActivity for a result. Only when that
 * screen returns OK is SetPayPwdStatus set to 1 and this screen finished with OK. On a change, the
 * password goes straight to resetPayPassword with the security code. Close and back both finish
 * with RESULT_CANCELED.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

/**
 * 设置/修改支付密码
 * 
 */
public class SetPaymentPwdActivity extends BaseActivity {

	/**
	 * Intent extra key; when it is absent the value is false, which selects the change path.
	 */
	public static final String IS_FIRST_SET = "is_first_set";
	@ViewInject(R.id.r0)
	private EditTextDel mEtPwd;
	@ViewInject(R.id.ajn)
	private EditTextDel mEtConfirmPwd;
	private String securityCode;
	/**true 为第一次添加支付密码，false 为修改支付密码*/
	private boolean isFirstSet;

	@OnClick({ R.id.apf, R.id.a6c })
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.apf:
			finishCanceled();
			break;
		case R.id.a6c:
			checkAndSubmitPwd();
			break;
		}
	};

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fl);
		setTitle(R.string.a4t);
		securityCode = this.getIntent().getStringExtra("SecurityCode");
		isFirstSet = this.getIntent().getBooleanExtra(IS_FIRST_SET, false);
	}

	/**
	 * Request code for the security question screen; onActivityResult compares its own parameter
	 * with this field.
	 */
	private final int requestCode = 100;

	private void checkAndSubmitPwd() {
		final String pwd = mEtPwd.getText().toString().trim();
		String confirmPwd = mEtConfirmPwd.getText().toString().trim();
		// The match is checked before emptiness and length, so "12345" typed twice passes the
		// first two checks and fails the length check with R.string.lz.
		if (!pwd.equals(confirmPwd)) {
			ToastUtil.showStringResource(this, R.string.ly);
			return;
		}

		if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showStringResource(this, R.string.m0);
			return;
		}
		if (pwd.length() != 6) {
			ToastUtil.showStringResource(this, R.string.lz);
			return;
		}

		if (isFirstSet) {
			Intent intent = new Intent(this, SetSafeQuestionActivity.class);
			intent.putExtra(SetSafeQuestionActivity.PWD, pwd);
			intent.putExtra("SecurityCode", securityCode);
			// The security code passes through to the next screen, which submits it with the
			// password.
			startActivityForResult(intent, requestCode);
		} else {

			showProgressDialog(AccountSecurityApi.resetPayPassword(this, pwd,
					securityCode, new ApiCallback<JSONObject>(this) {

						@Override
						public void onError(int errcode, String errmsg) {
							closeProgressDialog();
							ToastUtil.showText(SetPaymentPwdActivity.this,
									BaseApiHelper.parseErrorMessage(errmsg));
						}

						@Override
						public void onSuccess(JSONObject response) {
							closeProgressDialog();
							ToastUtil.showStringResource(
									SetPaymentPwdActivity.this,
									R.string.mn);
							SetPaymentPwdActivity.this.setResult(RESULT_OK);
							finish();
						}
					}), true);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and non-OK results leave this screen open.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			if (AppConfig.currentLogin != null) {
				AppConfig.currentLogin.SetPayPwdStatus = 1;
			}
			this.setResult(RESULT_OK);
			this.finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishCanceled();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void finishCanceled() {
		setResult(RESULT_CANCELED);
		finish();
	}

}
