/*
 * Lets a user cancel their enterprise after SMS verification. The code button requests an SMS for
 * AppConfig.CustomerInfo.UserName, disables itself and starts a countdown through
 * countdownHandler. The confirm button checks that a code was entered and asks for confirmation in
 * an OptionDialog. After confirmation, sendVerifyCode posts the code; on success it resets the
 * enterprise fields in the shared AppConfig.CustomerInfo, opens MainActivity and finishes.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;

import org.json.JSONObject;

public class DestroyEnterpriseActivity extends BaseActivity {
	@ViewInject(R.id.uz)
	Button mBtnCode;
	@ViewInject(R.id.uy)
	private EditTextDel mVerficationCode;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ca);
		setTitle(R.string.zs);
	}

	@OnClick({ R.id.apf, R.id.v0, R.id.uz })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.v0:
			confirmDestroyEnterprise();
			break;
		case R.id.uz:
			requestSmsCaptcha();
			break;
		}
	}

	/**
	 * An empty code only shows a toast, with no dialog. The dialog is not cancelable, so only its
	 * two buttons close it, and only the first button sends the request.
	 */
	private void confirmDestroyEnterprise() {
		final String code = mVerficationCode.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showStringResource(this, R.string.d4);
		} else {
			final OptionDialog dialog = new OptionDialog(this,
					R.string.yy, null);
			dialog.setCancelable(false);
			dialog.setSecondButton(R.string.ah, new ButtonListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
				}
			});
			dialog.setFirstButton(R.string.t9, new ButtonListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
					// 发送注销请求
					ToastUtil.showStringResource(
							DestroyEnterpriseActivity.this, R.string.yz);
					sendVerifyCode(code);
				}
			});
			dialog.show();
		}
	}

	/**
	 * On success, EnterpriseStatus is set to 0 and IsEnterpriseVip to false before MainActivity
	 * starts, so the shared customer state no longer shows an enterprise. On error, the parsed
	 * message is shown and the user stays on this screen.
	 */
	final void sendVerifyCode(String code) {
		RequestParams params = new RequestParams();
		params.put("Code", code);
		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.APPLY_CANCELENTERPRISE,
				params, new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String message) {
						closeProgressDialog();
						ToastUtil.showText(DestroyEnterpriseActivity.this,
								BaseApiHelper.parseErrorMessage(message));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgressDialog();
						ToastUtil.showStringResource(
								DestroyEnterpriseActivity.this, R.string.z0);
						AppConfig.CustomerInfo.EnterpriseStatus = 0;
						AppConfig.CustomerInfo.IsEnterpriseVip = false;
						startActivity(new Intent(DestroyEnterpriseActivity.this,
								MainActivity.class));
						finish();
					}
				}), false);
	}
	
	/**
	 * Seconds before the code button is usable again. It is also the value the counter resets to
	 * when a countdown ends.
	 */
	private final int resendIntervalSeconds = 60;
	private void requestSmsCaptcha() {
		showProgress(BaseApiHelper.sendSmsCaptcha(this,
				AppConfig.CustomerInfo.UserName, null, 2, 1,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						ToastUtil.showText(DestroyEnterpriseActivity.this, BaseApiHelper.parseErrorMessage(message));
					}

					@Override
					public void onSuccess(JSONObject obj) {
						closeProgress();
						ToastUtil.showText(DestroyEnterpriseActivity.this, BaseApiHelper.parseErrorMessage(obj));
						mBtnCode.setEnabled(false);
						// 60 is the tick message id, not the count. The first tick runs at once,
						// so the button shows 59 right away.
						countdownHandler.sendEmptyMessage(60);
					}
				}), false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the countdown stops changing the button after the screen is
		// destroyed.
		countdownHandler.removeMessages(60);
	}
	
	int countdownSeconds = resendIntervalSeconds;
	/**
	 * Each tick lowers countdownSeconds, updates the button text and schedules the next tick 1000
	 * ms later. When countdownSeconds is 0, the next tick shows the other text, resets the counter
	 * to 60 and re-enables the button. Starting from 60, this takes 61 ticks, about 60 seconds.
	 */
	Handler countdownHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 60:
				if (countdownSeconds > 0) {
					countdownSeconds--;
					mBtnCode.setText(Html.fromHtml(getString(R.string.dy, countdownSeconds)));
					countdownHandler.sendEmptyMessageDelayed(60, 1000);
				} else {
					mBtnCode.setText(Html.fromHtml(getString(R.string.e2, countdownSeconds)));
					countdownHandler.removeMessages(60);
					countdownSeconds = resendIntervalSeconds;
					mBtnCode.setEnabled(true);
				}
				break;
			}
		}
	};
}
