/*
 * Reset-password screen. The phone number and code come in through the intent, and the number is
 * shown partly masked. A code can be re-sent through SendCodeCallback, and the new password is
 * submitted through ResetSuccessCallback. CountdownHandler, SendCodeCallback and this class share
 * remainingSeconds and countdownHandler to manage the resend timer. showErrorDialog and
 * finishWithResultOk are the entry points the callbacks use to end or branch the flow.
 */
package com.fendenix.advert.account;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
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
 * 重置密码界面
 * 
 */
public class ResetPwActivity extends BaseActivity
{
	@ViewInject(R.id.aie)
	private TextView mDes;
	@ViewInject(R.id.aif)
	private EditText mEtCode;
	@ViewInject(R.id.aig)
	TextView mBtnSendCode;
	@ViewInject(R.id.aii)
	private EditText mEtPwd;
	@ViewInject(R.id.aij)
	private ImageView mBtnHidePw;
	@ViewInject(R.id.aid)
	private TextView mConfirmSubmit;
	/**
	 * Starts as "", so without the "phoneNumKey" extra the send-code click does nothing and the
	 * description shows no number.
	 */
	private String phoneNumber = "";
	private String inputCode;

	private final int minPasswordLength = 4;
	/**
	 * While true, the next eye tap reveals the password text; each tap flips it.
	 */
	private boolean passwordVisible = true;
	private final int resendIntervalSeconds = 60;
	private final int accountExistsCode = 1001;
	private final int resetSuccessCode = 1002;

	/**
	 * Package-visible so CountdownHandler can decrement it and SendCodeCallback can reset it to
	 * 60.
	 */
	int remainingSeconds = resendIntervalSeconds;

	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.fc);
		setTitle(R.string.dw);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("phoneNumKey"))
		{
			phoneNumber = intent.getStringExtra("phoneNumKey");
			inputCode = intent.getStringExtra("inputCodeKey");
		}

		String dstNum = phoneNumber;
		// Only numbers of at least seven characters go through maskRange with the range 3 to 7.
		// Shorter or empty numbers are shown unchanged.
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 7)
			dstNum = MoneyUtils.maskRange(phoneNumber, 3, 7);

		String desStr = ResourceUtil.getString(R.string.dx);
		// index marks where the description ends. If it is 10 characters long, span 0 to 10 gets
		// one color and span 10 to the end, the space plus the number, gets the other.
		int index = desStr.length();
		SpannableString builder = new SpannableString(desStr + " " + dstNum);

		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.au)), index,
				builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ar)), 0, index,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mDes.setText(builder);

		// 开始计时
		countdownHandler.sendEmptyMessage(resendIntervalSeconds);
	}

	@OnClick({ R.id.aij, R.id.apf, R.id.aid, R.id.aig })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.apf:// 返回
			finish();
			break;
		case R.id.aid: // 提交
			submitNewPassword();
			break;
		case R.id.aig: // 发送验证码
			// showProgressDialog receives the value returned by sendSmsCaptcha, and the dialog is
			// closed later by SendCodeCallback.
			if (!TextUtils.isEmpty(phoneNumber))
			{
				showProgressDialog(BaseApiHelper.sendSmsCaptcha(this, phoneNumber, inputCode, 1, 1,
						new SendCodeCallback(this, this)), true);
			}
			break;
		case R.id.aij: // 看密码
			// The text is read and trimmed before the transformation changes, then set back so the
			// cursor can be placed at its end. Leading and trailing spaces are lost by this step.
			String password = mEtPwd.getText().toString().trim();
			if (passwordVisible)
			{
				mBtnHidePw.setImageDrawable(getResources().getDrawable(R.drawable.fr));
				mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				passwordVisible = false;
			}
			else
			{
				mBtnHidePw.setImageDrawable(getResources().getDrawable(R.drawable.d8));
				mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				passwordVisible = true;
			}
			mEtPwd.setText(password);
			mEtPwd.setSelection(password.length());

			break;
		}
	}

	/**
	 * Both are field initializers, so they exist before addViewIntoContent posts the first
	 * countdown message.
	 */
	private ApiCallback<JSONObject> resetCallback = new ResetSuccessCallback(this, this);

	Handler countdownHandler = new CountdownHandler(this);	
	
	private void submitNewPassword()
	{
		String code = mEtCode.getText().toString().trim();
		String pw = mEtPwd.getText().toString().trim();
		// The checks run in order: empty code, empty password, then length. For example, "abc"
		// fails the minimum of 4 and no request is sent.
		if (TextUtils.isEmpty(code))
		{
			ToastUtil.showStringResource(this, R.string.d4);
			return;
		}
		if (TextUtils.isEmpty(pw))
		{
			ToastUtil.showStringResource(this, R.string.e1);
			return;
		}
		if (pw.length() < minPasswordLength)
		{
			ToastUtil.showStringResource(this, R.string.d3);
			return;
		}

		RequestParams params = new RequestParams();
		params.put("UserAccount", phoneNumber);
		params.put("ValidateCode", code);
		params.put("Password", pw);

		String deviceId = DeviceUtils.getDeviceId(this);
		params.put("Imei", deviceId);
		params.put("key_rsa_encrypt", AppConfig.pushEnabled);

		// A missing device id only shows a warning; the request below is still sent with it.
		if (TextUtils.isEmpty(deviceId))
		{
			ToastUtil.showStringResource(this, R.string.bh);
		}

		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.resetPasswordUrl, params, resetCallback), true);
	}

	/**
	 * Called by the callbacks for error code 1001. It offers a dismiss button and a button that
	 * calls the service number.
	 */
	final void showErrorDialog(String msg)
	{

		final OptionDialog errorDialog = new OptionDialog(this, BaseApiHelper.parseErrorMessage(msg), R.string.q);
		errorDialog.setSecondButton(R.string.ah, new ResetDismissListener(this, errorDialog));
		errorDialog.setFirstButton(R.string.cw, new CallServiceListener(this, errorDialog));
		errorDialog.show();

	}

	/**
	 * Called for error code 1002; it returns RESULT_OK to the caller before closing.
	 */
	final void finishWithResultOk()
	{
		this.setResult(RESULT_OK);
		finish();
	}

}
