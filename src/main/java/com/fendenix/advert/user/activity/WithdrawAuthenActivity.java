/*
 * Takes an SMS code from the user and submits it with the amount received from WithdrawActivity.
 * The send button is disabled and starts a 60-second countdown, during which the button label
 * shows the seconds left, and the button is re-enabled when the countdown ends. A successful
 * submit sets RESULT_OK, which WithdrawActivity uses to mark a withdrawal and reload its data.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.business.WithdrawBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * 获取提现授权码界面
 *
 * */
public class WithdrawAuthenActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent key read in initData. A missing extra leaves the amount at 0.
	 */
	public static final String WITHDRAW_MONEY = "withdraw_money";
	
    private EditText mAuthenCodeEt;//验证码编辑框
	private double mWithdrawMoneyNum = 0.D;
	private CountDownTimer mCountDownTimer;//验证码计时器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_authen_activity);
		
		initData();
		initView();
	}

	private void initData()
	{
		mWithdrawMoneyNum = getIntent().getDoubleExtra(WITHDRAW_MONEY, 0.D);
	}
	
	private void initView()
	{
		((TextView)findViewById(R.id.title)).setText(R.string.withdrawauthenactivity_title_string);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.exchange_request_authen_num_btn_era).setOnClickListener(this);
		findViewById(R.id.bank_info_submit_btn).setOnClickListener(this);
		
		mAuthenCodeEt = (EditText)findViewById(R.id.bank_auth_code_et);
		// The timer runs for 60 seconds and ticks every second, updating the same button that
		// starts it.
		mCountDownTimer = new AuthenCountDownTimer(60 * 1000, 1000, (Button)findViewById(R.id.exchange_request_authen_num_btn_era));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exchange_request_authen_num_btn_era :// 发送验证码
				// The button is disabled before the request is sent and is enabled again only in
				// the timer's onFinish.
				findViewById(R.id.exchange_request_authen_num_btn_era).setEnabled(false);
				mCountDownTimer.start();
				// Both callbacks are empty, so the countdown runs whatever the request's outcome.
				WithdrawBusiness.getSmsCaptcha(this, new JsonHttpResponseHandler(){

					@Override
					public void onSuccess(JSONObject response) {
						
					}

					@Override
					public void onFailure(String content, Throwable error) {
						
					}
					
				});
				break;
			case R.id.bank_info_submit_btn :// 提交验证码
				if(check()){
					BaseView.showProgressDialog(this, "");
					// The trimmed code and the amount from the Intent are sent together.
					WithdrawBusiness.requestWithdraw(this, mAuthenCodeEt.getText().toString().trim(), mWithdrawMoneyNum, new JsonHttpResponseHandler(){

						@Override
						public void onSuccess(JSONObject response) {
							BaseView.CloseProgressDialog();
							// The result is set but the activity is not finished here, so
							// WithdrawActivity receives it only when this screen closes.
							setResult(RESULT_OK);
							showCancelableMsg(BaseBusinessFor2.getResponseMsg(WithdrawAuthenActivity.this, response.toString()), R.string.tip);
						}

						@Override
						public void onFailure(String content, Throwable error) {
							BaseView.CloseProgressDialog();
							// The failure message is taken from the raw content string that the
							// handler received.
							showMsg(BaseBusinessFor2.getResponseMsg(WithdrawAuthenActivity.this, content), R.string.tip);	
						}
						
					});
				}
				break;
			case R.id.title_back :
				finish();
				break;
		}
	}

	/**
	 * Only blank or whitespace input is rejected. The code's length and format are not checked
	 * here.
	 */
	private boolean check() {
		if (TextUtils.isEmpty(mAuthenCodeEt.getText().toString().trim())) {
			showMsg("请填写验证码", R.string.tip);
			return false;
		}

		return true;
	}
	
	
    /**
     * Inner rather than static so that onTick can call the activity's getResources.
     */
    public class AuthenCountDownTimer extends CountDownTimer {
        private Button mBtn = null;

        public AuthenCountDownTimer(long millisInFuture,
                long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);

            mBtn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtn != null) {
                // Integer division truncates, so 59400 ms left shows as (59).
                mBtn.setText(getResources().getString(
                        R.string.abcbankcardeditactivity_btn_title)
                        + "(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (mBtn != null) {
                mBtn.setText(R.string.abcbankcardeditactivity_btn_title);
                mBtn.setEnabled(true);
            }
        }
    }
	
}
