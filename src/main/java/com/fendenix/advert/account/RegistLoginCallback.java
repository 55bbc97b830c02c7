/*
 * Handles the login request sent after registration. On success it stores the credentials and the
 * raw response, reloads them through LoginHelper, broadcasts and tells the activity. On error it
 * shows either a toast or, for code 1501, a two-button dialog.
 */
package com.fendenix.advert.account;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

class RegistLoginCallback extends ApiCallback<JSONObject>
{
	public String userAccount;
	public String userPassword;
	final RegistActivity activity;

	public RegistLoginCallback(RegistActivity registActivity, String userAccount, String userPassword,
			Object requestObj)
	{
		super(requestObj);
		activity = registActivity;
		this.userAccount = userAccount;
		this.userPassword = userPassword;
	}

	@Override
	public void onError(int code, String msg)
	{
		activity.closeProgressDialog();
		int errorCode = BaseApiHelper.parseErrorCode(msg);
		// Code 1501 offers a choice: dismiss the dialog, or move to the login entry screen with
		// this account.
		if (errorCode == 1501)
		{
			final OptionDialog errorDialog = new OptionDialog(activity, BaseApiHelper.parseErrorMessage(msg),
					R.string.q);
			errorDialog.setSecondButton(R.string.ah, new RegistDismissListener(this, errorDialog));
			errorDialog.setFirstButton(R.string.cv, new RegistLoginEntryListener(this, errorDialog));
			errorDialog.show();
		}
		else
		{
			ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(msg));
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObject)
	{
		activity.closeProgressDialog();
		Preferences pref = Preferences.getInstance(activity);
		// The response must be stored under "login" before getCachedLogin runs, because that
		// method reads and parses this stored copy to fill AppConfig.
		pref.commitString("userName", userAccount);
		pref.commitString("userPwd", userPassword);
		pref.commitString("login", jsonObject.toString());
		
		LoginHelper.getCachedLogin(activity);
		// Sent after the login globals are filled, so receivers of this action see the new
		// session.
		activity.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));

		ToastUtil.showStringResource(activity, R.string.d1);

		activity.onLoginSuccess();
	}
}
