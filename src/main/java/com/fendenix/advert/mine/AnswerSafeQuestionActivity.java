/*
 * Shows the account's security question and checks the typed answer. The security code from the
 * launching intent is sent along with the answer. On success the server returns a new code, which
 * is passed to SetPaymentPwdActivity. When that screen finishes with RESULT_OK, this one also
 * returns RESULT_OK and closes.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答安全问题
 */
public class AnswerSafeQuestionActivity extends BaseActivity {

	/**
	 * 返回数据中秘钥code名称
	 */
	public static final String SEC_CODE = "SecurityCode";

	@ViewInject(R.id.f_)
	TextView mTvSafeQuestion;

	@ViewInject(R.id.fb)
	private EditTextDel mEtAnswer;

	private final String secQuestionKey = "SecQuestion";

	/**
	 * Read from the SEC_CODE extra; it becomes null if the caller did not supply it.
	 */
	private String securityCode = "";

	@Override
	public void addViewIntoContent() {
		addView(R.layout.y);
		setTitle(R.string.mf);

		securityCode = getIntent().getStringExtra(SEC_CODE);
		loadSecurityQuestion();

	}

	/**
	 * Uses a non-modal progress indicator. If Data is missing, the JSONException is printed and
	 * the question stays blank.
	 */
	private void loadSecurityQuestion() {
		// 获取密保问题
		showProgress(AccountSecurityApi.fetchSecurityQuestions(this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String message) {
				closeProgress();
				ToastUtil.showText(AnswerSafeQuestionActivity.this, BaseApiHelper.parseErrorMessage(message));
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				closeProgress();
				try {
					JSONObject jsonData = jsonObject.getJSONObject("Data");
					if (jsonData != null && jsonData.has(secQuestionKey)) {
						mTvSafeQuestion.setText(jsonData.getString(secQuestionKey));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}), false);
	}

	@OnClick({ R.id.apf, R.id.fc })
	private void onClick(View view) {
		switch (view.getId()) {

		case R.id.fc:
			submitAnswer();
			break;
		case R.id.apf:
			finish();
			break;

		default:
			break;
		}
	}

	private void submitAnswer() {

		// The answer is trimmed, so an answer of only spaces counts as empty.
		String answer = mEtAnswer.getText().toString().trim();
		if (TextUtils.isEmpty(answer)) {
			ToastUtil.showStringResource(this, R.string.mc);
		} else {
			showProgressDialog(AccountSecurityApi.verifySecurityAnswer(this, answer, securityCode, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int errorCode, String message) {
					closeProgressDialog();
					ToastUtil.showText(AnswerSafeQuestionActivity.this, BaseApiHelper.parseErrorMessage(message));
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					closeProgressDialog();
					try {
						JSONObject jsonData = jsonObject.getJSONObject("Data");
						// Without SecurityCode in Data, nothing happens after the dialog closes.
						if (jsonData.has(SEC_CODE)) {
							startSetPaymentPwd(jsonData.getString(SEC_CODE));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}), true);
		}

	}

	final void startSetPaymentPwd(String securityCode) {

		// 验证通过，跳转设置支付密码
		Intent intent = new Intent(AnswerSafeQuestionActivity.this, SetPaymentPwdActivity.class);
		intent.putExtra(SEC_CODE, securityCode);
		// 1001 must match the check in onActivityResult.
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, including cancel, leaves this screen open for another try.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
