/*
 * Verifies an SMS code before the payment password is set. Requesting a code sends it to the user
 * name stored in preferences and starts a 60-second countdown on the request button. Submitting
 * the typed code sends it to the server, and the security code that comes back opens
 * SetPaymentPwdActivity marked as a first-time set. A RESULT_OK from that screen finishes this one
 * with RESULT_OK.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码 之前，需要手机验证码验证
 */
public class BeforeSetPaymentPwdActivity extends BaseActivity {

	@ViewInject(R.id.h9)
	private EditTextDel mEtCode;

	@ViewInject(R.id.h_)
	Button mBtnCode;

	/**
	 * Request code for SetPaymentPwdActivity, compared in onActivityResult.
	 */
	private final int requestCode = 100;

	// 60秒倒计时
	private final int countdownSeconds = 60;
	/**
	 * Seconds left in the current countdown. It starts at 60 and is reset to countdownSeconds when
	 * the countdown ends.
	 */
	int remainingSeconds = 60;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.a_);
		setTitle(R.string.a4t);
	}

	@OnClick({ R.id.apf, R.id.fc, R.id.h_, R.id.ha, R.id.hb })
	private void onClick(View view) {
		switch (view.getId()) {

		case R.id.fc:
			verifyCode();
			break;
		case R.id.apf:
			finish();
			break;
		case R.id.h_:
			requestSmsCode();
			break;
		case R.id.ha:
			ToastUtil.show(this, ResourceUtil.getString(R.string.tj), -1);
			break;
		case R.id.hb:
			ToastUtil.show(this, ResourceUtil.getString(R.string.tk), -1);
			break;

		default:
			break;
		}
	}

	private void verifyCode() {
		// 验证验证码

		String code = mEtCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showStringResource(this, R.string.d4);
		} else {

			// 10 is the same value passed with the SMS request in requestSmsCode.
			showProgressDialog(AccountSecurityApi.sendValidateCode(this, code, 10, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int errorCode, String message) {
					closeProgressDialog();
					ToastUtil.showText(BeforeSetPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(message));
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					closeProgressDialog();
					try {
						JSONObject jsonData = jsonObject.getJSONObject("Data");
						if (jsonData != null && jsonData.has(AnswerSafeQuestionActivity.SEC_CODE)) {
							startSetPaymentPwd(jsonData.getString(AnswerSafeQuestionActivity.SEC_CODE));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}), true);
		}
	}

	/**
	 * The button is disabled only after the server confirms sending, so a failed request leaves it
	 * usable. The success toast shows the message taken from the response.
	 */
	private void requestSmsCode() {

		// 获取验证码
		showProgressDialog(
				BaseApiHelper.sendSmsCaptcha(this, Preferences.getInstance(this).getString("userName", ""), null, 10, 1, new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String message) {
						closeProgressDialog();
						ToastUtil.showText(BeforeSetPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(message));
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						closeProgressDialog();
						// 开始60秒倒计时
						startCountdown();
						ToastUtil.showText(BeforeSetPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(jsonObject));
					}
				}), true);

	}

	final void startSetPaymentPwd(String securityCode) {
		// An empty code is ignored and no screen opens.
		if (!TextUtils.isEmpty(securityCode)) {

			// 验证通过，跳转设置支付密码
			Intent intent = new Intent(BeforeSetPaymentPwdActivity.this, SetPaymentPwdActivity.class);
			intent.putExtra(AnswerSafeQuestionActivity.SEC_CODE, securityCode);
			intent.putExtra("is_first_set", true);
			startActivityForResult(intent, requestCode);
		}
	}

	final void startCountdown() {

		// Disabled before the first tick so the button cannot be tapped again while counting.
		mBtnCode.setEnabled(false);
		countdownHandler.sendEmptyMessage(countdownSeconds);
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that constructs the activity.
	 */
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// countdownSeconds is both the message id and this case label, so it must stay a
			// compile-time constant.
			case countdownSeconds:

				// Each tick decrements and reschedules one second later. 60 shows 59 at once and
				// reaches 0 about 59 seconds later; the next tick restores the button and its
				// text.
				if (remainingSeconds > 0) {
					remainingSeconds--;
					mBtnCode.setText(Html.fromHtml(getString(R.string.dy, remainingSeconds)));

					countdownHandler.sendEmptyMessageDelayed(countdownSeconds, 1000);
				} else {
					// 倒计时结束，恢复按钮
					countdownHandler.removeMessages(countdownSeconds);
					// Reset here so the next startCountdown counts from 60 again.
					remainingSeconds = countdownSeconds;
					mBtnCode.setEnabled(true);
					mBtnCode.setText(R.string.e2);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == BeforeSetPaymentPwdActivity.this.requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
