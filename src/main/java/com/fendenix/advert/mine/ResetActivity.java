/*
 * Resets the password. An SMS code is requested for the number saved under userName, then the new
 * password and code are posted to RESET_PASSWORD. After a code is sent, the request button is
 * disabled while the handler counts down once per second, relabelling the button until it
 * re-enables it. A successful reset clears the stored password, calls clearExit, opens the login
 * entry screen and finishes. The checkbox toggles whether the new password is shown in plain text.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

/**
 * 密码重置
 */
public class ResetActivity extends BaseActivity {

    /**
     * Hidden until a code is sent, then shows which number it went to.
     */
    @ViewInject(R.id.aia)
    TextView mSendCode;
    @ViewInject(R.id.h9)
    private EditText mEtCode;
    @ViewInject(R.id.aib)
    private EditText mEtPwd;
    /**
     * Stays disabled while the countdown runs.
     */
    @ViewInject(R.id.h_)
    Button mBtnCode;
    @ViewInject(R.id.aic)
    private CheckBox mCbPwd;


    @OnClick({R.id.apf, R.id.h_, R.id.aid, R.id.aic})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.h_:
                requestSmsCode();
                break;
            case R.id.aid:
                submitNewPassword();
                break;

            // The checkbox state picks the transformation. The trimmed text is then written back
            // and the cursor moved to its end, so leading or trailing spaces are dropped on each
            // toggle.
            case R.id.aic:
                String pwd = mEtPwd.getText().toString().trim();
                if (mCbPwd.isChecked()) {
                    mCbPwd.setButtonDrawable(R.drawable.fr);
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    mCbPwd.setButtonDrawable(R.drawable.d8);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                mEtPwd.setText(pwd);
                mEtPwd.setSelection(pwd.length());
                break;

        }
    }

    /**
     * 获取验证码方法
     */
    private void requestSmsCode() {
        // The number is read from preferences rather than typed; autoLogin in the bind flow stores
        // it there. An unset key yields an empty string.
        final String Phone = Preferences.getInstance(this).getString("userName", "");
        showProgressDialog(BaseApiHelper.sendSmsCaptcha(ResetActivity.this, Phone, null, 5, 1,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errcode, String errmsg) {
                        closeProgressDialog();
                        ToastUtil.showText(ResetActivity.this,
                                BaseApiHelper.parseErrorMessage(errmsg));
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgressDialog();
                        // The message shows the number passed through MoneyUtils.maskString with 3
                        // and 7.
                        mSendCode.setText(Html.fromHtml(getString(R.string.a7p, MoneyUtils.maskString(Phone, 3, 7))));
                        mSendCode.setVisibility(View.VISIBLE);

                        mBtnCode.setEnabled(false);

                        // The message what is 60, which matches countdownTotal, so the handler's
                        // only case picks it up at once.
                        handler.sendEmptyMessage(60);

                        // The success toast text comes from the server reply.
                        ToastUtil.showText(ResetActivity.this, BaseApiHelper.parseErrorMessage(response));
                    }
                }), true);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.fb);
        setTitle(R.string.a4q);
    }

    /**
     * Checks run in order. First an empty code is rejected, then a password outside 4 to 20
     * characters (3 or 21 fail, 4 and 20 pass), then a password equal to the stored one. Each
     * failure shows its own toast and sends nothing.
     */
    private void submitNewPassword() {
        final String code = mEtCode.getText().toString();
        final String pwd = mEtPwd.getText().toString();
        Preferences sp = Preferences.getInstance(this);
        final String userPwd = sp.getString("userPwd", "");

        if (TextUtils.isEmpty(code))
            ToastUtil.showStringResource(ResetActivity.this, R.string.d4);
        else if (TextUtils.isEmpty(pwd) || pwd.length() < 4
                || pwd.length() > 20)
            ToastUtil.showStringResource(ResetActivity.this, R.string.d6);
        else {
            if (pwd.equals(userPwd))
                ToastUtil.showStringResource(ResetActivity.this, R.string.a52);
            else {
                RequestParams params = new RequestParams();
                params.put("Password", pwd);
                params.put("ValidateCode", code);
                params.put("key_rsa_encrypt",AppConfig.pushEnabled);

                showProgressDialog(RequestManager.getInstance(this).postJson(
                        ApiUrls.RESET_PASSWORD, params, new ApiCallback<JSONObject>(this) {
                            @Override
                            public void onError(int errcode, String errmsg) {
                                closeProgressDialog();
                                ToastUtil.showText(ResetActivity.this, BaseApiHelper
                                        .parseErrorMessage(errmsg));
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                closeProgressDialog();
                                ToastUtil.showText(ResetActivity.this,
                                        BaseApiHelper.parseErrorMessage(response));
                                clearExit();
                                // The stored password is blanked, so a later reset no longer
                                // compares against the old one.
                                Preferences.getInstance(ResetActivity.this)
                                        .commitString("userPwd", "");
                                startActivity(new Intent(ResetActivity.this,
                                        RegistLoginEntryActivity.class));
                                finish();
                            }
                        }), true);

            }

        }
    }

    /**
     * Shared between the handler ticks; it starts at 60 and is restored to 60 when a countdown
     * ends.
     */
    int countdown = 60;// 倒计时剩余秒数
    private final int countdownTotal = 60;// 设置倒计时的总数
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick lowers countdown by one and reschedules itself a second later.
                // Starting at 60, the first tick runs at once and shows 59, and the tick about 59
                // seconds later shows 0. The next tick finds countdown at 0, resets it to 60 and
                // re-enables the button with its normal label.
                case countdownTotal:
                    if (countdown > 0) {
                        countdown--;

                        mBtnCode.setText(Html.fromHtml(getString(R.string.dy, countdown)));
                        handler.sendEmptyMessageDelayed(countdownTotal, 1000);
                    } else {
                        // Drops any pending tick before the counter is reset.
                        handler.removeMessages(countdownTotal);
                        countdown = countdownTotal;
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
    public void onDestroy() {
        super.onDestroy();

        // Removes pending ticks so none run after the screen is destroyed.
        handler.removeMessages(countdownTotal);
    }
}
