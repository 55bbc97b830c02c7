/*
 * Takes a phone number, checks it with BaseBusiness.checkPhoneNum and requests a verification code
 * for it. If the request succeeds, it opens ResetPwdActivity with the number under PHONE_KEY; if
 * it fails, it shows the server's message.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * 类描述 忘记密码页面，请求验证码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Extra key under which the validated phone number is passed to ResetPwdActivity.
	 */
	public static final String PHONE_KEY = "phoneNumKey";
	
	private EditText mEtPhone;
    private String mPhone;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
        initViews();
	}
	
	private void initViews(){
		mEtPhone=(EditText) findViewById(R.id.forget_phone_number);
        ((TextView) findViewById(R.id.title)).setText(R.string.forget_pwd_title);
        findViewById(R.id.forget_getcode).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
		case R.id.forget_getcode:
			// The number is used as typed, without trimming, and this same value is both sent and
			// forwarded.
			mPhone=mEtPhone.getText().toString();
			// An empty number and a number that fails checkPhoneNum show the same message.
			if (TextUtils.isEmpty(mPhone)||!BaseBusiness.checkPhoneNum(mPhone)) {
				showMsg(getString(R.string.phone_num_can_not_null), R.string.tip);
			} else {
				getResetCode();
			}
			break;
		case R.id.title_back:
            finish();
			break;
		}
	}
    
	public void getResetCode(){
		BaseView.showProgressDialog(this, "");
		BaseBusiness.getNormalCode(this, mPhone, 2, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				Intent intent=new Intent(ForgetPasswordActivity.this,ResetPwdActivity.class);
				intent.putExtra(PHONE_KEY, mPhone);
				// This screen is not finished, so going back from the reset page returns here with
				// the number still filled in.
				startActivity(intent);
			}

			@Override
			public void onFailure(String error,Throwable throwable) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(ForgetPasswordActivity.this, error), R.string.error_tip_title);
			}
			
		});
	}
}
