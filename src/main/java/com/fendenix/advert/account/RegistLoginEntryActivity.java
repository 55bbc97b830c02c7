package com.fendenix.advert.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.sso.AuthCallback;
import com.fendenix.advert.sso.WxLoginHelper;

import org.json.JSONObject;

/**
 * Login entry: phone and password login (loginUrl), WeChat login (codeLoginUrl), and the ways on to
 * registration and password reset. Opened at start when nobody is logged in, after logout and when
 * a session ends. Extras: "loginPhone" fills the phone (else the last account), "cookie_time_out"
 * makes a successful login return to the page that asked instead of opening MainActivity, and
 * MainActivity.NOTIFICATION_MSG_ID is handed on to MainActivity.
 */
public class RegistLoginEntryActivity extends BaseActivity
{
	@ViewInject(R.id.login_entry_portrait)
	private ImageView mPortrait;

	@ViewInject(R.id.login_entry_phone)
	private EditText mEtPhone;

	@ViewInject(R.id.login_entry_password)
	private EditText mEtPwd;

	private boolean cookieTimeOut;

	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.activity_login_entry);
		setHeadVisible(false);

		Intent intent = getIntent();
		cookieTimeOut = intent.getBooleanExtra("cookie_time_out", false);
		String phone = intent.getStringExtra("loginPhone");
		if (TextUtils.isEmpty(phone))
		{
			phone = Preferences.getInstance(this).getString("userName", "");
		}
		mEtPhone.setText(phone);
		String portrait = LoginHelper.getPortrait(this, phone);
		if (!TextUtils.isEmpty(portrait))
		{
			ImageLoader.getInstance(this).displayImage(portrait, mPortrait, BitmapUtils.createOptionsForType(3008));
		}
	}

	@OnClick({ R.id.login_entry_login, R.id.login_entry_regist, R.id.login_entry_forget, R.id.login_entry_weixin })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.login_entry_login:
			loginByPassword();
			break;
		case R.id.login_entry_regist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.login_entry_forget:
			startActivity(new Intent(this, LoginForgetPwActivity.class));
			break;
		case R.id.login_entry_weixin:
			loginByWeixin();
			break;
		}
	}

	private void loginByPassword()
	{
		String phone = mEtPhone.getText().toString().trim();
		String pwd = mEtPwd.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtil.showStringResource(this, R.string.cy);
			return;
		}
		if (TextUtils.isEmpty(pwd))
		{
			ToastUtil.showStringResource(this, R.string.e1);
			return;
		}
		showProgressDialog(LoginHelper.loginByPassword(this, phone, pwd, new LoginCallback(phone, pwd)), true);
	}

	private void loginByWeixin()
	{
		WxLoginHelper.startWxLogin(this, new AuthCallback()
		{
			@Override
			public void onSuccess(String authID)
			{
				// Kept so that an ended session logs in again with the same code (ApiCallback).
				Preferences.getInstance(RegistLoginEntryActivity.this).commitString("auth_code", authID);
				showProgressDialog(LoginHelper.loginByCode(RegistLoginEntryActivity.this, authID, 1,
						new LoginCallback(null, null)), true);
			}

			@Override
			public void onCancel()
			{
				// The user left WeChat without authorising: the entry stays as it is.
			}

			@Override
			public void onError(int stage, Exception e)
			{
				ToastUtil.showStringResource(RegistLoginEntryActivity.this, R.string.cr);
			}
		});
	}

	/**
	 * Stores the reply under "login" (and the account under "userName"/"userPwd" for a password
	 * login, which GuidActivity uses to log in automatically next time), loads it into AppConfig and
	 * goes on.
	 */
	private class LoginCallback extends ApiCallback<JSONObject>
	{
		final String userName;
		final String userPwd;

		LoginCallback(String userName, String userPwd)
		{
			super(RegistLoginEntryActivity.this);
			this.userName = userName;
			this.userPwd = userPwd;
		}

		@Override
		public void onError(int errorCode, String msg)
		{
			closeProgressDialog();
			ToastUtil.showText(RegistLoginEntryActivity.this, BaseApiHelper.parseErrorMessage(msg));
		}

		@Override
		public void onSuccess(JSONObject result)
		{
			closeProgressDialog();
			Preferences prefs = Preferences.getInstance(RegistLoginEntryActivity.this);
			if (userName != null)
			{
				prefs.commitString("userName", userName);
				prefs.commitString("userPwd", userPwd);
			}
			prefs.commitString("login", result.toString());
			LoginHelper.getCachedLogin(RegistLoginEntryActivity.this);
			if (AppConfig.currentLogin != null && !TextUtils.isEmpty(AppConfig.currentLogin.QQ))
			{
				StatUtils.reportQq(RegistLoginEntryActivity.this, AppConfig.currentLogin.QQ);
			}
			sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
			if (!cookieTimeOut)
			{
				Intent main = new Intent(RegistLoginEntryActivity.this, MainActivity.class);
				main.putExtra(MainActivity.NOTIFICATION_MSG_ID, getIntent().getStringExtra(MainActivity.NOTIFICATION_MSG_ID));
				startActivity(main);
			}
			finish();
		}
	}
}
