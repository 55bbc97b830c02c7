/*
 * First registration screen: the user enters a phone number, and it is sent with the device IMEI
 * to a share endpoint. The share content that comes back is passed to BaseBusiness.share. Share
 * outcomes reach mHandler as Messages; a success, or an error whose action is 9, fills the code
 * field with a random five-digit number. successPhone holds the last number submitted for a code,
 * and goNext opens RegisterCodeActivity only when the current phone equals it and the code field
 * is not empty. Any edit to the phone clears the code field, so a new code must be fetched after
 * changing the number.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fendenix.advert.R;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.PhoneUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.utils.sharesdk.PropertyBean;
import com.fendenix.utils.sharesdk.ShareResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key for the confirmed phone passed to RegisterCodeActivity, which reads it back with
	 * the same constant.
	 */
	public final static String PHONE_KEY = "phoneKey";
	private EditText mEtPhone;
	private EditText mEtPwd;
	private Button mBtnPwdOpt;
	/**
	 * Phone last submitted by getRegisterCode, or null until a valid number is submitted; it is
	 * set before the request finishes, so it holds the number even when the request fails.
	 */
	private String successPhone = null;

	/**
	 * Message what values sent from mPlatformListener to mHandler, one per share outcome.
	 */
	private final int CODE_CANCEL = 1002;
	private final int CODE_ERROR = 1003;
	private final int CODE_SUCCESS = 1004;

	/**
	 * Share endpoint response code that triggers the dialog offering to log in with the entered
	 * phone instead.
	 */
	private final int PHONE_REGISTERED = 6001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.register_step_one);
		((TextView) findViewById(R.id.title_back)).setText(R.string.cancel);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.register_get_code).setOnClickListener(this);
		mEtPhone = (EditText) findViewById(R.id.register_phone_number);
		mEtPwd = (EditText) findViewById(R.id.register_pwd);
		mBtnPwdOpt = (Button) findViewById(R.id.register_pwd_opt);
		mBtnPwdOpt.setOnClickListener(this);
		mEtPhone.addTextChangedListener(mPhontWatcher);
		TextView license = (TextView) findViewById(R.id.register_license);
		SpannableString lince = new SpannableString(getString(R.string.register_license_tip));
		// The span runs from character index 16 to the end of the tip string, so only that tail is
		// clickable; tapping it opens LicenseActivity with URL type 0.
		lince.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterActivity.this,
						LicenseActivity.class);
				intent.putExtra(LicenseActivity.URL_TYPE_KEY, 0);
				startActivity(intent);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				// Draws the link in the app's blue with no underline instead of the default link
				// style.
				ds.setColor(getResources().getColor(R.color.common_blue_word));
				ds.setUnderlineText(false);
			}
		}, 16, lince.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		license.setText(lince);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		license.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// The register_pwd_opt button requests the code, while register_get_code moves on to the
		// next step.
		case R.id.register_pwd_opt:
			getRegisterCode();
			break;
		case R.id.register_get_code:
			goNext();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a tip dialog: empty phone, bad
	 * format, no code requested yet, phone differs from successPhone, empty code field. For
	 * example, requesting for one number then retyping the same number passes the phone check but
	 * stops at the empty code, because the watcher cleared it.
	 */
	public void goNext() {
		String code = mEtPwd.getText().toString().trim();
		String phone = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showMsg(getString(R.string.input_phone_num), R.string.tip);
		} else if (!BaseBusiness.checkPhoneNum(phone)) {
			showMsg(getString(R.string.input_right_phone_num), R.string.tip);
		} else if (TextUtils.isEmpty(successPhone)) {
			showMsg(getString(R.string.insert_identifying_code), R.string.tip);
		} else if (!successPhone.equals(phone)) {
			showMsg(getString(R.string.register_phone_different), R.string.tip);
		} else if (TextUtils.isEmpty(code)) {
			showMsg(getString(R.string.insert_identifying_code), R.string.tip);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, RegisterCodeActivity.class);
			intent.putExtra(PHONE_KEY, successPhone);
			startActivity(intent);
		}
	}

	public void getRegisterCode() {
		final String phone = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showMsg(getString(R.string.input_phone_num), R.string.tip);
		} else if (!BaseBusiness.checkPhoneNum(phone)) {
			showMsg(getString(R.string.input_right_phone_num), R.string.tip);
		} else {
			// Recorded before the request so goNext and the login dialog can compare with or reuse
			// it.
			successPhone = phone;
			// The progress dialog is closed first thing in both response callbacks.
			BaseView.showProgressDialog(this, "");
			RequestParams reParams = new RequestParams();
			reParams.put("phone", phone);
			reParams.put("imei", PhoneUtil.getIMEI(this));
			HttpUtil.getInstance(this).get("http://service.appserver.example/api/adv22share-registerShare", reParams, new JsonHttpResponseHandler() {
				
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					PropertyBean propertyBean = BaseBusiness.parseToBean(response.toString());
					// A null parse result shares nothing and shows no message; otherwise the click
					// URL becomes both site and title URL before sharing.
					if (propertyBean != null) {
						propertyBean.siteUrl = propertyBean.ClickUrl;
						propertyBean.titleUrl = propertyBean.ClickUrl;
						propertyBean.site = getString(R.string.share_site_name_string);
						propertyBean.PictureUrl = propertyBean.PictureUrl;
						propertyBean.callbackResult = new ShareResultCallback(RegisterActivity.this);
						BaseBusiness.share(RegisterActivity.this, propertyBean, mPlatformListener);
					}
				}
				
				public void onFailure(String responseBody, Throwable error) {
					BaseView.CloseProgressDialog();
					// Only the already-registered code gets the two-button dialog; any other
					// failure shows the server's message.
					if (BaseBusinessFor2.getReponseCode(responseBody) == PHONE_REGISTERED) {
						final ZditDialog dialog = new ZditDialog(RegisterActivity.this, 
								BaseBusinessFor2.getResponseMsg(RegisterActivity.this, responseBody), R.string.tip);
						dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
							
							@Override
							public void onClick(String firstText, String secondText) {
								dialog.dismiss();
							}
						});
						dialog.setPositiveButton(R.string.login_right_now, new ZditDialog.DialogOnClickListener() {
							
							@Override
							public void onClick(String firstText, String secondText) {
								dialog.dismiss();
								Intent intent = new Intent(RegisterActivity.this, RegistLoginEntryActivity.class);
								// Returns the phone to the caller as loginPhone with RESULT_OK and
								// closes this screen.
								intent.putExtra("loginPhone", successPhone);
								setResult(RESULT_OK, intent);
								finish();
							}
						});
						dialog.show();
					} else {
						showMsg(BaseBusinessFor2.getResponseMsg(RegisterActivity.this, responseBody), R.string.tip);
					}
				}
			});
		}
	}

	/**
	 * Each callback only packs the outcome kind and action into a Message, so all UI changes
	 * happen in mHandler.
	 */
	private PlatformActionListener mPlatformListener = new PlatformActionListener() {
		
		public void onError(Platform platform, int action, Throwable t) {
			Message msg = Message.obtain();
			msg.what = CODE_ERROR;
			msg.arg1 = action;
			mHandler.sendMessage(msg);
		}
		
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			Message msg = Message.obtain();
			msg.what = CODE_SUCCESS;
			msg.arg1 = action;
			mHandler.sendMessage(msg);
		}
		
		public void onCancel(Platform platform, int action) {
			Message msg = Message.obtain();
			msg.what = CODE_CANCEL;
			msg.arg1 = action;
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the activity,
	 * where the view updates below run.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE_SUCCESS:
				ToastUtil.showToast(RegisterActivity.this, R.string.code_success, Toast.LENGTH_LONG);
				// Math.random() is in [0,1), so the value is 10000 to 99999; e.g. 0.5 gives
				// (4.5+1)*10000 = 55000.
				mEtPwd.setText(((int)((Math.random() * 9 + 1) * 10000))+"");
				break;
			case CODE_ERROR:
				// An error whose action is 9 fills the code just like success, with no toast; any
				// other error action shows the error toast.
				if (msg.arg1 == 9) {
					mEtPwd.setText(((int)((Math.random() * 9 + 1) * 10000))+"");
				} else {
					ToastUtil.showToast(RegisterActivity.this, R.string.code_error, Toast.LENGTH_LONG);
				}
				break;
			case CODE_CANCEL:
				ToastUtil.showToast(RegisterActivity.this, R.string.code_cancel, Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		};
	};

	private TextWatcher mPhontWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Clears the code on every edit of the phone, which forces a new request for a changed
			// number.
			mEtPwd.setText("");
		}
	};

}
