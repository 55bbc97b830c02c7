/*
 * Runs the second registration screen. It takes the phone and verification code passed from
 * RegistStepOneActivity, asks for a password and posts all three to the register endpoint. The
 * finish button is wired by hand to SubmitClickListener, while back and show/hide password go
 * through the @OnClick handler. On success RegisterCallback saves the phone, password and raw
 * response to Preferences, calls LoginHelper.getCachedLogin and sends a broadcast. It then opens
 * one of two follow-up screens chosen by AppConfig.currentLogin.IsDeviceThankful. On the error
 * code in accountExistsCode it offers the login entry screen with the phone.
 */
package com.fendenix.advert.account;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.Preferences;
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

public class RegistStepTwoActivity extends BaseActivity
{
    @ViewInject(R.id.regist_next_step)
    private TextView mFinish;

    @ViewInject(R.id.pwInput)
    private EditText mPasswordEt;

    @ViewInject(R.id.hidePw)
    private ImageView mBtnHidePw;

    /**
     * phone and code stay null if the screen starts without an Intent or without these extras, and
     * they are sent as they are.
     */
    String phone;
    private String code;

    /**
     * Starts true, so the first tap on the eye icon switches the field to plain text.
     */
    private boolean passwordHidden = true;
    /**
     * Compared with the parsed error code in RegisterCallback.onError. It differs from step one's
     * value.
     */
    private final int accountExistsCode = 1502;

    @Override
    public void addViewIntoContent()
    {
        addView(R.layout.activity_regist_step_two);

        setTitle(R.string.regist_step_two);

        // Extras are read here, before the submit listener is attached, so a tap can never send
        // values that have not been read yet.
        Intent intent = getIntent();
        if (intent != null)
        {
            phone = intent.getStringExtra(RegistStepOneActivity.PHONE_KEY);
            code = intent.getStringExtra(RegistStepOneActivity.CODE_KEY);
        }

        mFinish.setOnClickListener(new SubmitClickListener(this));

    }

    @OnClick({ R.id.left_view, R.id.hidePw })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_view:
                finish();
                break;
            case R.id.hidePw:
                // Text is read trimmed and written back after the transformation changes, so
                // surrounding spaces are dropped and the cursor moves to the end. For example, "
                // abcd " becomes "abcd" with the selection at 4.
                String inputText = mPasswordEt.getText().toString().trim();
                if (passwordHidden)
                {
                    mBtnHidePw.setImageDrawable(getResources().getDrawable(R.drawable.show_pw_selector));
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                }
                else
                {
                    mBtnHidePw.setImageDrawable(getResources().getDrawable(R.drawable.hide_pw_selector));
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHidden = true;
                }
                mPasswordEt.setText(inputText);
                mPasswordEt.setSelection(inputText.length());
                break;
            default:
                break;
        }
    }

    /**
     * 提交注册
     */
    final void submitPassword()
    {
        // Trimmed password must be non-empty and at least 4 characters long. For example, "abc"
        // shows the length toast and sends nothing.
        final String password = mPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password))
        {
            ToastUtil.show(this, R.string.register_please_input_pw);
        }
        else if (password.length() < 4)
        {
            ToastUtil.show(this, R.string.register_error_length);
        }
        else
        {
            RequestParams params = new RequestParams();
            params.put("UserAccount", phone);
            params.put("ValidateCode", code);
            params.put("Password", password);

            // POST request. The password travels with the callback so it can be saved once the
            // server accepts it.
            showProgressDialog(RequestManager.getInstance(this).post(ApiUrls.REGIST, params,
                    new RegisterCallback(this, this, password)), true);
        }


    }

    /**
     * Calls submitPassword on each tap of the finish button.
     */
    private static final class SubmitClickListener implements View.OnClickListener
    {
        final RegistStepTwoActivity activity;
        SubmitClickListener(RegistStepTwoActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void onClick(View v)
        {
            activity.submitPassword();
        }
    }

    private static final class RegisterCallback extends ApiCallback<JSONObject>
    {
        final RegistStepTwoActivity activity;
        final String password;

        RegisterCallback(RegistStepTwoActivity activity, Object requestTag, String password)
        {
            super(requestTag);
            this.activity = activity;
            this.password = password;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            //登录数据保存
            Preferences preferences = Preferences.getInstance(activity);
            // Stores the account, password and full response JSON under fixed keys, then calls
            // LoginHelper.getCachedLogin with these values already stored.
            preferences.putString("userName", activity.phone);
            preferences.putString("userPwd", password);
            preferences.putString("login", response.toString());

            LoginHelper.getCachedLogin(activity);

            // Broadcast with a fixed action string, sent after the login data is saved.
            activity.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));

            activity.closeProgressDialog();
            ToastUtil.show(activity, R.string.register_finish);
            // AppConfig.currentLogin is read after getCachedLogin. True opens
            // RegistAddPersonalInfoActivity, false opens RegistThankfulActivity, and either way
            // this screen finishes.
            if (AppConfig.currentLogin.IsDeviceThankful)
            {
                Intent intent = new Intent(activity, RegistAddPersonalInfoActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            else
            {
                Intent intent = new Intent(activity, RegistThankfulActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        @Override
        public void onError(int failureCode, String errMsg)
        {
            activity.closeProgressDialog();
            // Any code other than accountExistsCode shows the parsed message as a toast instead of
            // a dialog.
            int code = BaseApiHelper.parseErrorCode(errMsg);
            // 账号已存在
            if (code == activity.accountExistsCode)
            {
                final OptionDialog dialog = new OptionDialog(activity,BaseApiHelper.parseErrorMessage(errMsg),R.string.tip);
                dialog.setNegativeButton(R.string.cancel, new DismissListener(this, dialog));
                dialog.setPositiveButton(R.string.login_right_now, new LoginNowListener(this, dialog));
                dialog.show();
            }
            else
            {
                ToastUtil.show(activity, BaseApiHelper.parseErrorMessage(errMsg));
            }
        }

        /**
         * Cancel button: only closes the dialog, and the typed password stays in the field.
         */
        private static final class DismissListener implements ButtonListener
        {
            final RegisterCallback parent;
            final OptionDialog dialog;
            DismissListener(RegisterCallback parent, OptionDialog dialog)
            {
                this.parent = parent;
                this.dialog = dialog;
            }

            @Override
            public void onAction()
            {
                dialog.dismiss();
            }
        }

        /**
         * Login button: opens RegistLoginEntryActivity with the phone from step one under
         * "loginPhone" and finishes this screen.
         */
        private static final class LoginNowListener implements ButtonListener
        {
            final RegisterCallback parent;
            final OptionDialog dialog;
            LoginNowListener(RegisterCallback parent, OptionDialog dialog)
            {
                this.parent = parent;
                this.dialog = dialog;
            }

            @Override
            public void onAction()
            {
                dialog.dismiss();
                Intent intent = new Intent(parent.activity, RegistLoginEntryActivity.class);
                intent.putExtra("loginPhone", parent.activity.phone);
                parent.activity.startActivity(intent);
                parent.activity.finish();
            }
        }
    }
}
