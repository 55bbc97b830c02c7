package com.fendenix.advert.account;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareDispatcher;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

/**
 * Registration with phone, verify code and password. The code request (GET_REGIST_VERIFY_CODE)
 * may answer with share content, which is offered for sharing (ShareLoginListener). Registering
 * (REGIST) answers like a login: RegistLoginCallback stores it, then onLoginSuccess opens the
 * thank-you step, or the personal info step for a device already thanked.
 */
public class RegistActivity extends BaseActivity
{
	@ViewInject(R.id.regist_phone)
	private EditText mEtPhone;

	@ViewInject(R.id.regist_code)
	private EditText mEtCode;

	@ViewInject(R.id.regist_password)
	private EditText mEtPwd;

	@ViewInject(R.id.regist_hide_pw)
	private ImageView mBtnHidePw;

	private final int minPasswordLength = 4;
	private boolean passwordHidden = true;
	/** Set by ShareLoginListener, possibly off the main thread; reported once this page is back. */
	boolean shareCompleted = false;

	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.activity_regist);
		setTitle(R.string.regist_step_one);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (shareCompleted)
		{
			shareCompleted = false;
			ToastUtil.showStringResource(this, R.string.share_callback_success_string);
		}
	}

	@OnClick({ R.id.apf, R.id.regist_get_code, R.id.regist_hide_pw, R.id.regist_submit })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.apf:
			finish();
			break;
		case R.id.regist_get_code:
			requestVerifyCode();
			break;
		case R.id.regist_hide_pw:
			String password = mEtPwd.getText().toString().trim();
			mBtnHidePw.setImageDrawable(getResources().getDrawable(passwordHidden ? R.drawable.fr : R.drawable.d8));
			mEtPwd.setTransformationMethod(passwordHidden ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			passwordHidden = !passwordHidden;
			mEtPwd.setText(password);
			mEtPwd.setSelection(password.length());
			break;
		case R.id.regist_submit:
			submit();
			break;
		}
	}

	private void requestVerifyCode()
	{
		String phone = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtil.showStringResource(this, R.string.cy);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("imei", DeviceUtils.getDeviceId(this));
		showProgressDialog(RequestManager.getInstance(this).getJson(ApiUrls.GET_REGIST_VERIFY_CODE, params,
				new ApiCallback<JSONObject>(this)
				{
					@Override
					public void onError(int errorCode, String msg)
					{
						closeProgressDialog();
						ToastUtil.showText(RegistActivity.this, BaseApiHelper.parseErrorMessage(msg));
					}

					@Override
					public void onSuccess(JSONObject result)
					{
						closeProgressDialog();
						ToastUtil.showStringResource(RegistActivity.this, R.string.code_success);
						PropertyBean bean = BaseApiHelper.parsePropertyBean(result.toString());
						if (bean != null)
						{
							shareForRegist(bean);
						}
					}
				}), true);
	}

	private void shareForRegist(PropertyBean bean)
	{
		bean.siteUrl = bean.ClickUrl;
		bean.titleUrl = bean.ClickUrl;
		bean.site = getString(R.string.m);
		ShareDataBean shareData = new ShareDataBean();
		shareData.Key = bean.Key;
		shareData.RefCode = bean.RefCode;
		shareData.RefType = bean.RefType;
		shareData.RefId = bean.RefId;
		shareData.RefName = bean.RefName;
		shareData.ShareId = bean.ShareId;
		bean.callbackResult = new ShareLoginListener(this, this, shareData, false);
		ShareDispatcher.share(this, bean);
	}

	private void submit()
	{
		String phone = mEtPhone.getText().toString().trim();
		String code = mEtCode.getText().toString().trim();
		String pwd = mEtPwd.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtil.showStringResource(this, R.string.cy);
			return;
		}
		if (TextUtils.isEmpty(code))
		{
			ToastUtil.showStringResource(this, R.string.d4);
			return;
		}
		if (TextUtils.isEmpty(pwd))
		{
			ToastUtil.showStringResource(this, R.string.e1);
			return;
		}
		if (pwd.length() < minPasswordLength)
		{
			ToastUtil.showStringResource(this, R.string.d3);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("UserAccount", phone);
		params.put("ValidateCode", code);
		params.put("Password", pwd);
		params.put("Imei", DeviceUtils.getDeviceId(this));
		params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.REGIST, params,
				new RegistLoginCallback(this, phone, pwd, this)), true);
	}

	/** A share cancelled or failed: tell the user (ShareLoginListener shows no toast of its own). */
	final void onShareFailed()
	{
		ToastUtil.showStringResource(this, R.string.share_callback_error_string);
	}

	final void onLoginSuccess()
	{
		boolean thanked = AppConfig.currentLogin != null && AppConfig.currentLogin.IsDeviceThankful;
		startActivity(new Intent(this, thanked ? RegistAddPersonalInfoActivity.class : RegistThankfulActivity.class));
		finish();
	}
}
