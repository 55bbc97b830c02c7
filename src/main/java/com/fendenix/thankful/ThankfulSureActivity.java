/*
 * Screen where a user enters the phone number of the person who recommended them and submits it.
 * The boolean extra under IS_REGISTER_KEY, read once in init, picks one of two modes. In the
 * registration flow, back is hidden and blocked, the title button becomes an ignore action, and
 * both submitting and ignoring lead on to FillInfoActivity. Otherwise the screen first fetches the
 * stored user's customer info and shows the recorded number. Submitting runs submitComfirm, which
 * validates and asks for confirmation, then submitData, which posts the request and on success
 * calls registerMobileCheck.
 */
package com.fendenix.thankful;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.NativeApi;
import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.main.FillInfoActivity;
import com.fendenix.thankful.bean.PerfectInfoUserBean;
import com.fendenix.utils.PhoneUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

/**
 * 感恩活动确认页面
 */
public class ThankfulSureActivity extends BaseActivity implements View.OnClickListener{
	/**感恩分享注册时使用的key*/
	public static final String IS_REGISTER_KEY = "registerThankKey";
	/**是否是注册*/
	private boolean isRegister = false;
	
	/**手机号*/
	private EditText mEtPhone;
	/**未有感恩分享部分*/
	private LinearLayout mLLayoutNotThankful;
	/**已有感恩分享部分*/
	private LinearLayout mLLayoutHasThankful;
	/**已分享号码*/
	private TextView mTxtThankfulNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thankful_confirm);
		init();
	}
	
	public void init(){
		Button title_back = (Button)findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		mLLayoutNotThankful = (LinearLayout)findViewById(R.id.lLayout_not_thankful);
		mLLayoutHasThankful = (LinearLayout)findViewById(R.id.lLayout_has_thankful);
		mTxtThankfulNum = (TextView)findViewById(R.id.txtThankfulNum_thankful);
		findViewById(R.id.thank_confirm).setOnClickListener(this);
		TextView txtTip = (TextView)findViewById(R.id.thank_tip);
		TextView txtTitle = (TextView)findViewById(R.id.title);
		
		mEtPhone = (EditText)findViewById(R.id.thankful_phone);
		//忽略按钮的初始化
		Button btnTitleOpt = (Button)findViewById(R.id.title_opt);
		btnTitleOpt.setOnClickListener(this);
		   
		// When the intent or the extra is absent, isRegister stays false, so the normal mode is
		// the default.
		Intent intent = getIntent();
		if(intent != null){
			isRegister = intent.getBooleanExtra(IS_REGISTER_KEY, false);
		}
		
		//判断是否是注册页面
		if(isRegister){
			// Registration mode relabels the prompt, hint, confirm button, title and tip, hides
			// the back button and shows the title button as the ignore action.
			TextView txtRegisterTip = (TextView)findViewById(R.id.thankful_tip);
			txtRegisterTip.setText(R.string.thankful_tip);
			mEtPhone.setHint(R.string.thankful_numeber_hint);
			Button btnRegisterConfirm = (Button)findViewById(R.id.thank_confirm);
			btnRegisterConfirm.setText(R.string.thankful_confirm);
			title_back.setVisibility(View.INVISIBLE);
			txtTitle.setText(R.string.thankful);
			btnTitleOpt.setVisibility(View.VISIBLE);
			btnTitleOpt.setText(R.string.ignore);
			txtTip.setText(R.string.register_thank_tip);
		}else{
			txtTitle.setText(R.string.share_thankful_confirm);
			txtTip.setText(R.string.normal_thank_tip);
			SharedPreferencesUtil spUtli = new SharedPreferencesUtil(this);
			// The phone saved under userName in preferences identifies the current user for the
			// lookup.
			String phoneNum = spUtli.getString("userName", "");
			//获取用户信息
			BaseView.showProgressDialog(this, "");
			ThankfulBusiness.getThankfulCustomerInfo(this, phoneNum, PhoneUtil.getIMEI(this) ,new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					// On success the has-thankful block replaces the not-thankful one and shows
					// CardPhone from the parsed bean.
					PerfectInfoUserBean mbean = ThankfulBusiness.parseThankfulCustomerInfoBean(response.toString());
					mLLayoutNotThankful.setVisibility(View.GONE);
					mLLayoutHasThankful.setVisibility(View.VISIBLE);
					mTxtThankfulNum.setText(mbean.CardPhone);
				}
				
				@Override
				public void onFailure(String response, Throwable e) {
					BaseView.CloseProgressDialog();
					int code = BaseBusiness.getReponseCode(response);
					// Only response code 2 produces a message; any other failure just closes the
					// dialog and leaves the layout's default blocks visible.
					if (code == 2) {
						showCancelableMsg(BaseBusiness.getResponseMsg(ThankfulSureActivity.this, response), R.string.tip);
					}
				}});
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.thank_confirm:
			submitComfirm();
			break;
		case R.id.title_opt: 
			// Ignoring passes false, so registerMobileCheck shows no success toast but still moves
			// on.
			registerMobileCheck(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交点击验证
	 */
	public void submitComfirm(){
		// The input is trimmed before both the empty check and BaseBusiness.checkPhoneNum; a
		// rejected number stops here with a message and no dialog.
		final String phone = mEtPhone.getText().toString().trim();
		if(TextUtils.isEmpty(phone) || !BaseBusiness.checkPhoneNum(phone)){
			showMsg(getString(R.string.input_right_phone_num), R.string.tip);
			return;
		}
		// The trimmed number is formatted into the thankful_confirm_tip text, so the user sees
		// exactly what will be sent.
		String msg = String.format(getString(R.string.thankful_confirm_tip), phone);
		final ZditDialog dialog = new ZditDialog(this, msg,R.string.sure);
		dialog.setNegativeButton(R.string.cancel,new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
			}
		});
		// Only the submit button calls submitData; cancel just dismisses the dialog and leaves the
		// entered number in place.
		dialog.setPositiveButton(R.string.submit, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
				submitData(phone);
			}
		});
		dialog.show();
	}
	
	/**
	 * 提交推荐人号码到服务器
	 * @param phone
	 */
	public void submitData(String phone){
		BaseView.showProgressDialog(this, "");
		SharedPreferencesUtil spUtil = new SharedPreferencesUtil(this);
		RequestParams params = new RequestParams();
		String imei = PhoneUtil.getIMEI(this);
		//获取授权码
		String sign = "1";
		// The native signer is tried first; if its library cannot be linked, the error is
		// swallowed and the preset sign value is sent instead.
		try {
			sign = NativeApi.getInstance().getSign(this, imei);
		} catch (java.lang.UnsatisfiedLinkError e) { }
		// The request pairs the logged-in user (stored phone and this device's IMEI) with the
		// entered number, plus device model, system and app versions, and the coordinates held in
		// SystemBase at submission time.
		params.put("CurrentPhone", spUtil.getString("userName", ""));//当前手机（当前登录用户）
		params.put("CurrentIMEI", imei);//当前手机IMIE
		params.put("PresenterPhone", phone);//推荐人手机号
		params.put("Sign", sign);//授权码 
		params.put("PhoneModel", PhoneUtil.getPhoneName());//手机型号 
		params.put("VersionNumber", PhoneUtil.getSystemVersion());//手机系统版本号 
		params.put("ZditVersionNumber", PhoneUtil.getAppVersionName(this));//应用版本号
		params.put("LocationType", Integer.valueOf(2));//定位方式
		params.put("Lng", Double.valueOf(SystemBase.Longitude));//经度
		params.put("Lat", Double.valueOf(SystemBase.Latitude));//纬度
	
		HttpUtil.getInstance(this).post("http://service.thanks.example/Services/CustomerService/V2/SaveMemberCampaign", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				// Passing true makes registerMobileCheck show the success toast before moving on.
				registerMobileCheck(true);
			}

			@Override
			public void onFailure(String responseBody, Throwable e) {
				BaseView.CloseProgressDialog();
				// A failed submit clears the input and shows the server's message, keeping the
				// user on this screen to retry.
				mEtPhone.setText("");
				showMsg(BaseBusiness.getResponseMsg(ThankfulSureActivity.this, responseBody), R.string.tip);
			}
		});
	}
	
	/**
	 * 注册手机判断
	 */
	public void registerMobileCheck(boolean isUploadPhone){
		if(isUploadPhone){
			ToastUtil.showToast(ThankfulSureActivity.this, R.string.thankful_success, Toast.LENGTH_SHORT);
		}
		// Every path finishes this activity; only in registration mode is FillInfoActivity started
		// first, so that flow continues instead of returning to the previous screen.
		if(isRegister){
			Intent intent = new Intent(this,FillInfoActivity.class);
			startActivity(intent);
		}
		finish(); 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In registration mode the back key is consumed, so the user must submit or ignore; other
		// keys, and every key in normal mode, go to the default handling.
		if(isRegister && keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
