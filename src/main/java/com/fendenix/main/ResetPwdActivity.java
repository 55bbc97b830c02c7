/*
 * Drives the password-reset screen, where the user enters the SMS code and a new password. A
 * 60-step countdown runs on mTimeHandler: it starts one second after init, decrements
 * mCurrentCount once a second, and keeps the resend button disabled until the count reaches zero.
 * Tapping resend asks BaseBusiness for a new code and, on success, restarts the countdown.
 * Submitting validates the fields locally, then posts UserName, ValidateCode and Password to the
 * reset service. Every server reply goes through showMsg; only a successful reset uses the
 * non-cancelable dialog, whose confirm button moves on to the login screen.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

/**
 * 重新设置密码
 * 
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener
{
	private EditText mEtCode;
	private EditText mEtPwd;
	private Button mBtnPwdOpt;
	private Button mBtnSendCode;
	// 电话号码
	private String mPhoneNum;
	// 最长倒计时时间
	private final int MAX_COUNT_TIME = 60;
	// 当前倒计时时间
	private int mCurrentCount = MAX_COUNT_TIME;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_pwd);
		init();
	}
	
	/**
	 * 初始化
	 */
	public void init()
	{
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.reset_pwd);
		this.mEtCode = (EditText)findViewById(R.id.revices_normal_code);
		this.mEtPwd = (EditText)findViewById(R.id.set_new_pwd);
		this.mBtnSendCode = (Button)findViewById(R.id.get_normal_code_again);
		this.mBtnSendCode.setOnClickListener(this);
		this.mBtnPwdOpt = (Button)findViewById(R.id.reset_pwd_opt);
		this.mBtnPwdOpt.setOnClickListener(this);
		this.findViewById(R.id.reset_submit).setOnClickListener(this);
		this.findViewById(R.id.title_back).setOnClickListener(this);
		// 显示电话号码
		Intent intent = getIntent();
		// mPhoneNum stays null unless the launching intent carries phoneNumKey; resend then does
		// nothing, and submit still sends it as UserName.
		if (intent != null && intent.hasExtra("phoneNumKey"))
		{
			mPhoneNum = getIntent().getStringExtra("phoneNumKey");
			TextView txt = (TextView)findViewById(R.id.reset_pwd_tip);
			txt.setText(String.format(getString(R.string.has_send_normal_code), mPhoneNum));
		}
		// Starts the countdown at 60. The first tick, one second later, shows 59 and disables the
		// resend button.
		mTimeHandler.sendEmptyMessageDelayed(60, 1000);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 返回
			case R.id.title_back:
				finish();
				break;
			// 再次获取验证码
			case R.id.get_normal_code_again:
				// The button is only enabled once the countdown has reached zero, so a new
				// countdown cannot overlap a running one.
				if (!TextUtils.isEmpty(mPhoneNum))
				{
					BaseView.showProgressDialog(this, "");
					BaseBusiness.getNormalCode(this, mPhoneNum, 2, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response)
						{
							BaseView.CloseProgressDialog();
							showMsg(BaseBusiness.getResponseMsg(ResetPwdActivity.this, response), true);
							// Resetting the count before posting the message makes the new chain
							// run 60 → 0 again. On failure no restart happens, so the button stays
							// enabled for another try.
							mCurrentCount = MAX_COUNT_TIME;
							mTimeHandler.sendEmptyMessageDelayed(MAX_COUNT_TIME, 1000);
						}
						
						@Override
						public void onFailure(String responseString, Throwable error)
						{
							BaseView.CloseProgressDialog();
							showMsg(BaseBusiness.getResponseMsg(ResetPwdActivity.this, responseString), true);
						}
					});
				}
				
				break;
			case R.id.reset_pwd_opt:
				// 切换输入框的明文/密文显示
				String str = mEtPwd.getText().toString().trim();
				// The button label records the current mode: if it reads "visible", the password
				// becomes plain text and the label flips; otherwise the field is masked again.
				if (getString(R.string.visiable).equals(mBtnPwdOpt.getText().toString()))
				{
					mBtnPwdOpt.setText(R.string.gone);
					mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else
				{
					mBtnPwdOpt.setText(R.string.visiable);
					mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				mEtPwd.setText(str);
				mEtPwd.setSelection(str.length());
				break;
			case R.id.reset_submit:
				resetSubmit();
				break;
		}
	}
	
	/**
	 * 验证输入 重置密码
	 */
	public void resetSubmit()
	{
		String code = mEtCode.getText().toString().trim();
		String pwd = mEtPwd.getText().toString().trim();
		// Checks run in order: code empty, password empty, then password shorter than
		// SystemBase.MIX_PWD_LENGTH. Only the first failing check is reported, and no request is
		// sent.
		if (TextUtils.isEmpty(code))
		{
			showMsg(getString(R.string.input_code_is_wrong), true);
		}
		else if (TextUtils.isEmpty(pwd))
		{
			
			showMsg(getString(R.string.input_new_pwd), true);
		}
		else if (pwd.length() < SystemBase.MIX_PWD_LENGTH)
		{
			showMsg(getString(R.string.pwd_length_error), R.string.tip);
		}
		else
		{
			BaseView.showProgressDialog(this, "");
			RequestParams params = new RequestParams();
			params.put("UserName", mPhoneNum);
			params.put("ValidateCode", code);
			params.put("Password", pwd);
			HttpUtil.getInstance(this).post("https://service.example/Services/CustomerService/V2/ResetPassword", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response)
				{
					BaseView.CloseProgressDialog();
					// Any successful HTTP reply is shown with cancelable false, so confirming this
					// dialog opens the login screen and closes this activity.
					showMsg(BaseBusiness.getResponseMsg(ResetPwdActivity.this, response), false);
				}
				
				@Override
				public void onFailure(String responseString, Throwable error)
				{
					BaseView.CloseProgressDialog();
					showMsg(BaseBusiness.getResponseMsg(ResetPwdActivity.this, responseString), true);
				}
			});
		}
	}
	
	/**
	 * 根据true false显示成功还是错误提示
	 * 
	 * @param msg
	 * @param cancelable
	 */
	public void showMsg(String msg, final boolean cancelable)
	{
		// cancelable does two jobs: it controls whether Back dismisses the dialog, and it marks an
		// error (true) or a completed reset (false).
		final ZditDialog dialog = new ZditDialog(this, msg, R.string.tip);
		dialog.setCancelable(cancelable);
		dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String result, String password)
			{
				// In the completed-reset case, confirming starts RegistLoginEntryActivity and
				// finishes this screen. In every case the dialog is then cancelled.
				if (!cancelable)
				{
					// 跳转到登录界面
					startActivity(new Intent(ResetPwdActivity.this, RegistLoginEntryActivity.class));
					finish();
				}
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	/**
	 * 倒计时时间控制的handler
	 */
	private Handler mTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 60:
					// 倒计时
					if (mCurrentCount <= 0)
					{
						mBtnSendCode.setEnabled(true);
						mBtnSendCode.setText(R.string.get_code_again);
						break;
					}
					else
					{
						mBtnSendCode.setEnabled(false);
						mCurrentCount--;
						mBtnSendCode.setText(String.format(getString(R.string.get_code_again_timer), mCurrentCount));
						mTimeHandler.sendEmptyMessageDelayed(MAX_COUNT_TIME, 1000);
					}
					break;
			}
		}
	};
}
