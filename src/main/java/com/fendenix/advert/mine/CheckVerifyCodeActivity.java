/*
 * Drives an SMS verification step. On opening, it shows the masked login user name and starts a
 * 60-second countdown that disables the code button; pressing the button asks the server for a new
 * SMS code and restarts the countdown only on success. Submitting a non-empty code sends it for
 * checking, and a SecurityCode in the response's Data object opens AnswerSafeQuestionActivity
 * under request code 1001. When that screen returns RESULT_OK, this activity passes RESULT_OK to
 * its own caller and finishes. The countdown state lives in remainingSeconds, which startCountdown
 * and countdownHandler share.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVerifyCodeActivity extends BaseActivity {

    /**
     * Serves both as the starting count and as the message code. The switch below can use it as a
     * case label only because it is a final int with a constant initializer.
     */
    private final int countdownSeconds = 60;
    int remainingSeconds = countdownSeconds;
    // Ticks once per second until the code button can be pressed again
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick lowers the count and posts itself again after 1000 ms. Starting from
                // 60, the button shows 59 down to 0, and the tick after 0 re-enables it, so the
                // lock lasts about 60 seconds.
                case countdownSeconds: {
                    if (remainingSeconds > 0) {
                        remainingSeconds--;
                        mBtnCode.setText(Html.fromHtml(getString(R.string.dy, remainingSeconds)));
                        countdownHandler.sendEmptyMessageDelayed(countdownSeconds, 1000);
                    } else {
                        // Drops any tick still queued, so no second chain keeps running after the
                        // reset.
                        countdownHandler.removeMessages(countdownSeconds);
                        // Reset here so the next startCountdown call counts down from 60
                        // again.
                        remainingSeconds = countdownSeconds;
                        mBtnCode.setEnabled(true);
                        mBtnCode.setText(R.string.e2);
                    }
                }

                break;
            }
        }
    };
    @ViewInject(R.id.h9)
    private EditTextDel mEtCode;
    @ViewInject(R.id.ok)
    private TextView mTVheadTip;
    @ViewInject(R.id.h_)
    Button mBtnCode;

    /**
     * A null or empty code does nothing. The request code 1001 is the one onActivityResult checks.
     */
    final void goToAnswerSafeQuestion(String securityCode) {
        if (!TextUtils.isEmpty(securityCode)) {
            Intent intent = new Intent(CheckVerifyCodeActivity.this, AnswerSafeQuestionActivity.class);
            intent.putExtra("SecurityCode", securityCode);
            startActivityForResult(intent, 1001);
        }
    }

    private void showMaskedPhoneTip() {
        String mobile = AppConfig.currentLogin.UserName;

        // The login user name goes through MoneyUtils.maskRange with bounds 4 and 8 before it is
        // put into the HTML tip string.
        mTVheadTip.setText(Html.fromHtml(getString(R.string.a7p, MoneyUtils.maskRange(mobile, 4, 8))));
    }

    private void requestSmsCode() {
        Preferences pref = Preferences.getInstance(this);
        // The user name comes from stored preferences with an empty default, not from
        // AppConfig.currentLogin as the tip above does.
        String userName = pref.getString("userName", "");
        String deviceToken = null;
        ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int status, String errorMessage) {
                closeProgressDialog();
                ToastUtil.showText(CheckVerifyCodeActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgressDialog();
                startCountdown();
                ToastUtil.showText(CheckVerifyCodeActivity.this, BaseApiHelper.parseErrorMessage(json));
            }
        };

        // Both callbacks close the progress dialog. Only onSuccess restarts the countdown, so
        // after an error the button stays enabled for another try.
        showProgressDialog(BaseApiHelper.sendSmsCaptcha(CheckVerifyCodeActivity.this, userName, deviceToken,
                8, 1, callback), true);
    }

    final void startCountdown() {
        // The button is disabled before the first tick so it cannot send a second request while
        // the countdown runs.
        mBtnCode.setEnabled(false);
        countdownHandler.sendEmptyMessage(countdownSeconds);
    }

    private void submitSmsCode() {
        String code = mEtCode.getText().toString().trim();
        // Input made only of spaces trims to empty, so it gets the toast and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showStringResource(this, R.string.d4);
        }
        else {
            ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {

                @Override
                public void onError(int status, String errorMessage) {
                    closeProgressDialog();
                    ToastUtil.showText(CheckVerifyCodeActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
                }

                @Override
                public void onSuccess(JSONObject json) {
                    closeProgressDialog();

                    try {
                        // If Data is missing or is not an object, getJSONObject throws, and the
                        // exception is only printed. A Data object without SecurityCode likewise
                        // leaves the user on this screen with no message.
                        JSONObject jobj = json.getJSONObject("Data");
                        if (jobj != null && jobj.has("SecurityCode")) {
                            goToAnswerSafeQuestion(jobj.getString("SecurityCode"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            showProgressDialog(AccountSecurityApi.verifySmsCode(this, code, callback), true);
        }
    }

    @OnClick({R.id.h_, R.id.fc, R.id.apf})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.h_:
                requestSmsCode();
                break;
            case R.id.fc:
                submitSmsCode();
                break;
            case R.id.apf:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.bc);
        setTitle(R.string.mf);
        showMaskedPhoneTip();
        // The countdown starts as soon as the page opens, so the code button is locked for the
        // first 60 seconds.
        startCountdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from request 1001 closes this screen. Any other result leaves the user
        // here.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

}
