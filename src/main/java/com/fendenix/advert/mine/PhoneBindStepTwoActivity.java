/*
 * Second step of binding a phone number: it collects a password and posts it with the security
 * code carried over from the previous screen. It then updates the cached login from the reply and
 * moves on to the next screen. The extras read in initFromIntent decide the endpoint: PHONE_BIND
 * when the number already exists, PHONE_BIND_REGISTER otherwise. They also decide where a success
 * leads. After a successful bind it logs in again with the same number and password through
 * autoLogin, which runs alongside the navigation rather than before it.
 */
package com.fendenix.advert.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.account.RegistThankfulActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

/**
 * Phone绑定第二步
 **/
public class PhoneBindStepTwoActivity extends BaseActivity {
	/**
	 * Submit button; initFromIntent replaces its label.
	 */
	@ViewInject(R.id.abk)
	private TextView mBindBtn;
	@ViewInject(R.id.abi)
	private TextView mPwdTextView;
	@ViewInject(R.id.abh)
	private TextView mPwdDesc;
	@ViewInject(R.id.abj)
	private TextView mBindLoginDesc;

	/**
	 * Bit flags received from the previous step; maskPermissions and the |= steps in submitBind
	 * change them before they are passed on.
	 */
	int permission = 0;
	/**
	 * Chooses the endpoint, the title and the branch taken after success; it is false when the
	 * extra is absent.
	 */
	boolean phoneExist;
	String securityCode;
	String phoneNum;

	@OnClick({R.id.apf,R.id.abk})
	public void onClick(View v) {
		switch (v.getId()) {
			// The close button and the hardware back key both finish this screen and then call
			// backToStepOne.
			case R.id.apf:
				finish();
				backToStepOne();
				break;
			case R.id.abk:
				submitBind();
				break;
		}
	}

	/**
	 * 返回：手机号已存在时回到绑定第一步
	 */
	private void backToStepOne() {
		// Without an existing phone the screen is only finished. With one, step one is launched
		// again with the current permission bits.
		if (!phoneExist) {
			finish();
		} else {
			Intent i = new Intent(this, PhoneBindStepOneActivity.class);
			i.putExtra("permission", permission);
			startActivity(i);
		}
	}

	/**
	 * 设置UI界面
	 **/
	private void initFromIntent() {
		// Runs from addViewIntoContent after setTitle(R.string.a65) and addView, so the title set
		// below for a new number replaces that one.
		permission = this.getIntent().getIntExtra("permission", 0);
		phoneExist = this.getIntent().getBooleanExtra("phone_exist", false);
		securityCode = this.getIntent().getStringExtra("security_code");
		phoneNum = this.getIntent().getStringExtra("phone_num");

		// For a new number the extra login description is shown and the button's top margin is set
		// to 0; the cast requires the button's parent to be a LinearLayout.
		if (!phoneExist) {
			setTitle(R.string.a66);
			mBindLoginDesc.setVisibility(View.VISIBLE);
			((LinearLayout.LayoutParams) mBindBtn.getLayoutParams()).topMargin = 0;
		}

		mPwdDesc.setText(R.string.y);
		mPwdTextView.setHint(R.string.ej);

		// Masks the typed characters.
		mPwdTextView.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		mBindBtn.setText(R.string.a64);

	}

	/**
	 * 绑定事件
	 **/
	private void submitBind() {
		final String password = mPwdTextView.getEditableText().toString();

		// An empty password only shows the hint string as a toast, and no request is sent.
		if (TextUtils.isEmpty(password))
			ToastUtil.showStringResource(this, R.string.ej);
		else {
			RequestParams params = new RequestParams();
			params.put("Password", password);
			params.put("SecurityCode",securityCode);
			params.put("key_rsa_encrypt",AppConfig.pushEnabled);

			String url = ApiUrls.PHONE_BIND;

			// A new number registers and binds in one call.
			if (!phoneExist)
				url = ApiUrls.PHONE_BIND_REGISTER;

			showProgress(RequestManager.getInstance(this)
							.postJson(url, params,
									new ApiCallback<JSONObject>(
											PhoneBindStepTwoActivity.this) {
										@Override
										public void onError(int errcode,
												String errmsg) {
											closeProgress();
											ToastUtil.showText(
													PhoneBindStepTwoActivity.this,
													BaseApiHelper
															.parseErrorMessage(errmsg));

										}

										@Override
										public void onSuccess(
												JSONObject response) {
											closeProgress();

											// Stays null if Gson throws. The check below then
											// skips every update, and the user stays on this
											// screen with the progress closed.
											BaseResponseBean result = null;

											try {
												Gson gson = new Gson();
												result = gson
														.fromJson(
																response.toString(),
																new TypeToken<BaseResponseBean<PhoneBindBean>>() {
																}.getType());
											} catch (Exception e) {
												e.printStackTrace();
											}

											if (result != null
													&& result.Data != null) {
												PhoneBindBean data = (PhoneBindBean) result.Data;

												// The cached login is updated from the reply before
												// permissions are recomputed; PhoneStatus 1 marks
												// the phone as verified and any other value does
												// not.
												AppConfig.currentLogin.IsTemp = false;
												AppConfig.currentLogin.IsPhoneVerified = (data.PhoneStatus == 1);
												AppConfig.currentLogin.IdentityStatus = data.IdentityStatus;
												PermissionManager.refreshPermissions();

												permission = PermissionManager.maskPermissions(permission);

												// This call is asynchronous, and the navigation
												// below does not wait for the login result.
												autoLogin(
														PhoneBindStepTwoActivity.this,
														phoneNum, password);

												if (!phoneExist) {
													// For a new number, the phone auth screen and this
													// one are closed, and the thank-you screen opens
													// with the masked bits and from_phone_auth set.
													closeActivity(PhoneAuthActivity.class);
													finish();
													Intent i = new Intent(PhoneBindStepTwoActivity.this,RegistThankfulActivity.class);
													i.putExtra("permission",permission);
													i.putExtra("from_phone_auth",true);
													startActivity(i);
												} else {
													// For an existing number with PhoneStatus 0, bit
													// value 2 is added and the phone auth screen opens
													// with the same number and security code.
													if(data.PhoneStatus==0) {
														permission |= 2;
														finish();
														Intent i = new Intent(PhoneBindStepTwoActivity.this,PhoneAuthActivity.class);
														i.putExtra("phone_num",phoneNum);
														i.putExtra("permission",permission);
														i.putExtra("security_code",securityCode);
														i.putExtra("phone_exist",true);
														startActivity(i);
													} else {
														// Otherwise bit value 4 is added, on top of whatever
														// maskPermissions returned. An IdentityStatus of 1
														// just closes this screen, and any other value
														// continues to name authentication.
														permission |= 4;
														if(data.IdentityStatus==1){
															finish();
														} else {
															finish();
															Intent i = new Intent(PhoneBindStepTwoActivity.this,NameAuthActivity.class);
															i.putExtra("permission",permission);
															startActivity(i);
														}
													}



												}

											}

										}

									}), true);
		}

	}

	/**
	 * 自动登录
	 **/
	public void autoLogin(final Activity act, String u, final String p) {
		final String phone = u;
		final String pwd = p;
		// Only on success are the number and password saved under userName and userPwd, the keys
		// ResetActivity reads, together with the raw login JSON.
		LoginHelper.loginByPassword(act, u, p, new ApiCallback<JSONObject>(
                PhoneBindStepTwoActivity.this) {
			@Override
			public void onError(int errcode, String errmsg) {
				ToastUtil.showText(act,
						BaseApiHelper.parseErrorMessage(errmsg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				Preferences sp = Preferences.getInstance(act);
				sp.commitString("userName", phone);
				sp.commitString("userPwd", pwd);
				sp.commitString("login", response.toString());

				LoginHelper.getCachedLogin(act);
				// The QQ value is reported only when the cached login holds a non-empty one.
				if(!TextUtils.isEmpty(AppConfig.currentLogin.QQ))
				StatUtils.reportQq(act,AppConfig.currentLogin.QQ);
				// The broadcast and the permission notice go out after the login has been stored.
				act.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
				
				PermissionManager.notifyPermissionChanged(1, true);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Behaves like the close button; returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			backToStepOne();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.a65);
		addView(R.layout.ed);
		initFromIntent();
	}

}
