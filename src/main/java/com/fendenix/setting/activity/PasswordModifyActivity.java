/*
 * Starts a login-password change. A verification code is sent to the number stored under the
 * "userName" preference, and on success the screen opens ResetPwdActivity with that number under
 * "phoneNumKey" to finish the reset. On failure the server message shows in a dialog and the user
 * stays here.
 */
package com.fendenix.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.main.ResetPwdActivity;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 *
 *修改登录密码界面
 */
public class PasswordModifyActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnGetCode;

    //手机号
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        initViews();
        initData();
    }

    private void initViews() {

        Button btnBack = (Button) findViewById(R.id.title_back);
        btnBack.setOnClickListener(this);
        TextView txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setText(getString(R.string.password_modify));
        // Only the back and get-code buttons get listeners in this method.
        mBtnGetCode = (Button) findViewById(R.id.btn_GetAuthCode);
        mBtnGetCode.setOnClickListener(this);

    }

    private void initData() {
        SharedPreferencesUtil sUtil = new SharedPreferencesUtil(this);
        // Falls back to an empty string when no number is stored.
        mPhoneNum = sUtil.getString("userName","");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:
                finish();
                break;
            case R.id.btn_GetAuthCode:
                getModifyAuthCode();
                break;
            case R.id.title_opt:  //右侧按钮
                // Opens the reset screen with the stored number straight away, without requesting
                // a code first.
                Intent intent = new Intent(PasswordModifyActivity.this,ResetPwdActivity.class);
                intent.putExtra("phoneNumKey",mPhoneNum);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getModifyAuthCode(){

        BaseView.showProgressDialog(this, "");
        //发送验证码
        BaseBusiness.getNormalCode(PasswordModifyActivity.this, mPhoneNum, 2, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(JSONObject result) {
                BaseView.CloseProgressDialog();
                ToastUtil.showToast(PasswordModifyActivity.this,BaseBusiness.getResponseMsg(PasswordModifyActivity.this, result), Toast.LENGTH_SHORT);
                //跳到输入验证码界面
                Intent intent = new Intent(PasswordModifyActivity.this,ResetPwdActivity.class);
                intent.putExtra("phoneNumKey",mPhoneNum);
                startActivity(intent);
            }

            @Override
            public void onFailure(String responseBody, Throwable e) {
                BaseView.CloseProgressDialog();
                showMsg(BaseBusiness.getResponseMsg(PasswordModifyActivity.this, responseBody), R.string.tip);
            }

        }) ;
    }

}
