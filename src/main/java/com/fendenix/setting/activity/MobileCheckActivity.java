/*
 * Runs phone-number verification: the user taps start, the screen swaps from the intro layout to
 * the code-entry layout, asks the server to send a code to the number stored under the "userName"
 * preference, then submits the typed code for checking. A Handler counts down once a second after
 * each successful send and keeps the resend button disabled until the count runs out. The
 * "registerThankKey" intent extra decides how the screen is left. When it is set, the ignore
 * button shows, the back button hides, and the exits through checkRegister or showMsg open
 * MainActivity. Otherwise the screen just closes.
 */
package com.fendenix.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.setting.business.MobilePhoneCheckBusiness;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 *手机认证界面
 */
public class MobileCheckActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * mLLayoutGoAuth is the intro layout shown first; mLLayoutAuth is the code-entry layout that
	 * getCheckAuthCode makes visible.
	 */
	private LinearLayout mLLayoutGoAuth,mLLayoutAuth;
	private Button mBtnReSend,mBtnSubmitAuth;
	private EditText mEdtInputCode;
	//手机号码
	private String mPhoneNum;	
	//倒计时最大值
	private final int MAX_COUNT_TIME = 60;
	//当前时间	
	private int mCurrentCount =  MAX_COUNT_TIME;
	//是否注册进来
	private boolean isRegister = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_check);
		initView();
		initData();
	}
	
	/**
	 * 初始化界面
	 */
	public void initView(){
		Button btnBack = (Button) findViewById(R.id.title_back);
		btnBack.setOnClickListener(this);
		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(getString(R.string.mobilephone_num_auth));
		//忽略btn
		Button btnOpt = (Button) findViewById(R.id.title_opt);
		btnOpt.setOnClickListener(this);
		btnOpt.setText(R.string.ignore);
		
		Intent itent = getIntent();
		if(itent != null ){
			// isRegister stays false when the extra is absent, so the screen then acts as if
			// opened from settings.
			isRegister = itent.getBooleanExtra("registerThankKey", false);
			if( isRegister){
				//如果是从注册页面进来，"忽略"按钮显示，"返回"按钮隐藏
				btnOpt.setVisibility(View.VISIBLE);
				// INVISIBLE hides the back button but keeps its space in the title bar.
				btnBack.setVisibility(View.INVISIBLE);
			}
		}
		//开始认证btn
		Button btnGoAuth = (Button) findViewById(R.id.btn_go_auth);
		btnGoAuth.setText(R.string.check_now);
		btnGoAuth.setOnClickListener(this);
		
		//开始认证LayoutView
		mLLayoutGoAuth = (LinearLayout) findViewById(R.id.llayout_mobile_check);
		//认证LayoutView		
		mLLayoutAuth = (LinearLayout) findViewById(R.id.llayout_mobile_auth);
		//重新发送btn
		mBtnReSend = (Button) findViewById(R.id.btn_resend_auth_code);		
		mBtnReSend.setOnClickListener(this);
		
		//验证码
		mEdtInputCode = (EditText) findViewById(R.id.edit_input_authcode);
		
		//确认按钮
		mBtnSubmitAuth = (Button) findViewById(R.id.btn_submit_auth);
		mBtnSubmitAuth.setOnClickListener(this);
		
		//提示语
		TextView txtPhoneAuthIntroduce = (TextView) findViewById(R.id.txt_phone_auth_introduce);
		String introduceString = getString(R.string.mobilephone_auth_introduce);
		SpannableString spString = new SpannableString(introduceString);
		//获取“400”开始的位置
		int startIndex = introduceString.indexOf("400");
		int endIndex = introduceString.length();
		// The span runs from the first "400" in the string to its end, and the tel: URI opens when
		// that part is tapped; the movement method set below is what makes the span respond to
		// taps.
		spString.setSpan(new URLSpan("tel:4000000000"), startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtPhoneAuthIntroduce.setText(spString);
		txtPhoneAuthIntroduce.setLinkTextColor(getResources().getColor(R.color.common_blue_word));
		txtPhoneAuthIntroduce.setMovementMethod(LinkMovementMethod.getInstance());;
	}

	/**
	 * 初始化数据
	 */
	public void initData(){
		SharedPreferencesUtil sUtil = new SharedPreferencesUtil(this);
		// Falls back to an empty string when no number is stored, and that value is sent as is to
		// both the code request and the verification call.
		mPhoneNum = sUtil.getString("userName", "");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Start and resend share one path, so each tap requests a new code and, on success,
		// restarts the countdown from 60.
		case R.id.btn_go_auth:
		case R.id.btn_resend_auth_code:
			getCheckAuthCode();
			break;
			
		case R.id.btn_submit_auth:
			// Only trimmed input is checked and sent; whitespace-only input counts as empty and
			// shows a toast instead.
			if(!TextUtils.isEmpty(mEdtInputCode.getText().toString().trim())){
				submitAuth(mEdtInputCode.getText().toString().trim());
			}else {
				ToastUtil.showToast(MobileCheckActivity.this, R.string.input_check_code, Toast.LENGTH_SHORT);
			}
			break;
			
		case R.id.title_back :
			finish();
			break;
			
		case R.id.title_opt :
			//点击忽略的时候，如果是注册进来的，跳到首页;否则直接关闭当前界面
			checkRegister();
			break;
		
		default:
			break;
		}
	}
	/**
	 * 检查是否是注册进来的
	 */
	public void checkRegister(){
		// Registration users are sent on to MainActivity before this screen closes; in both cases
		// the screen finishes.
		if( isRegister){
			Intent intent = new Intent(MobileCheckActivity.this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}
	/**
	 * 点击“开始认证”后需要做的操作
	 * 1.布局的隐藏
	 * 2.获取验证码
	 */
	public void getCheckAuthCode(){
		BaseView.showProgressDialog(MobileCheckActivity.this, "");
		mLLayoutGoAuth.setVisibility(View.GONE);
		// Layouts swap before the request returns, so the code-entry form is already showing while
		// the progress dialog is up.
		mLLayoutAuth.setVisibility(View.VISIBLE);
		//获取验证码
		BaseBusiness.getNormalCode(this, mPhoneNum, 5, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(MobileCheckActivity.this, response), R.string.tip);
				// Reset to 60 and post the first tick one second later; each tick lowers the count
				// by one, so the button reads 59 down to 0 and re-enables on the 61st tick, about
				// 61 seconds after the send.
				mCurrentCount = MAX_COUNT_TIME;
				mTimeHandler.sendEmptyMessageDelayed(MAX_COUNT_TIME, 1000);
			}
			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				final String msg = BaseBusiness.getResponseMsg(MobileCheckActivity.this, responseBody);
				final ZditDialog dialog = new ZditDialog(MobileCheckActivity.this,msg,R.string.tip);
				dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
					@Override
					public void onClick(String tag, String text) {
						dialog.cancel();
						// A failed send leaves the screen once the dialog is confirmed, through
						// the same register-aware exit as the ignore button.
						checkRegister();
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
	 * 验证码提交按钮操作
	 */
	public void submitAuth(String code){
		BaseView.showProgressDialog(MobileCheckActivity.this, "");
        MobilePhoneCheckBusiness.PhoneVerification(this, SystemBase.customerId, mPhoneNum, code, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				final String msg  = BaseBusiness.getResponseMsg(MobileCheckActivity.this, response);
				// Registration users get a non-cancelable dialog that always leads to
				// MainActivity; others get a dialog that only closes this screen.
				if(isRegister){
					showMsg(msg);
				}else {
					//非注册进来时显示认证结果
					final ZditDialog dialog = new ZditDialog(MobileCheckActivity.this, msg,R.string.tip);
					dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
						@Override
						public void onClick(String tag, String text) {
							dialog.dismiss();
							//关闭手机认证界面
							setResult(RESULT_OK);
							finish();
						}
					});
					dialog.show();
				}
			}
			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				final String msg = BaseBusiness.getResponseMsg(MobileCheckActivity.this, responseBody);
				showMsg(msg, R.string.tip);
			}
		});
	}
	
	/**
	 * 显示的消息加上确定按钮
	 * 点击后跳到首页
	 * @param msg
	 */
	public void showMsg(String msg){
		final ZditDialog dialog = new ZditDialog(MobileCheckActivity.this,msg, R.string.tip);
		// Not cancelable, so the button is the only way out, and it always opens MainActivity
		// whether or not the user came from registration.
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.sure,new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String tag, String text) {
				dialog.cancel();
				finish();
				Intent intent = new Intent(MobileCheckActivity.this,MainActivity.class);
				startActivity(intent);				
			}
		}); 
		dialog.show();
	}
	
	//处理手机验证码倒计时handlder
	private Handler mTimeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MAX_COUNT_TIME:
				//倒计时
				if(mCurrentCount <= 0){
					mBtnReSend.setEnabled(true);
					mBtnReSend.setText(R.string.get_code_again);
					// Resetting here lets the next countdown start again from 60.
					mCurrentCount = MAX_COUNT_TIME;
				}else {
					mBtnReSend.setEnabled(false);
					mCurrentCount --;
					mBtnReSend.setText(String.format(getString(R.string.get_code_again_timer), mCurrentCount));
					mTimeHandler.sendEmptyMessageDelayed(MAX_COUNT_TIME, 1000);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back goes through checkRegister, and returning true consumes the key so the default
			// back handling does not also run.
			checkRegister();
			flag = true;
		}else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
