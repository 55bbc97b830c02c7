/*
 * Second registration step: it takes the phone passed under RegisterActivity.PHONE_KEY and a typed
 * password and posts them with location to the member registration service. On success it stores
 * the credentials and the raw response in shared preferences and reads SpreadNumber from the
 * bundled Manufacturer.info asset. If SpreadNumber is present, autoThankful posts it as the
 * presenter and then opens FillInfoActivity on success or ThankfulSureActivity on failure. If it
 * is absent, the flow goes straight to ThankfulSureActivity. The progress dialog opened in
 * checkCode stays up across the chained request and is closed by whichever callback ends the flow.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.NativeApi;
import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.LoginBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.thankful.ThankfulSureActivity;
import com.fendenix.utils.PhoneUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class RegisterCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mPasswordEt;
	/**
	 * Null if the intent carries no phone extra; it is sent as UserName unchanged.
	 */
	private String mPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_check_code);
		init();
	}

	public void init() {
		((TextView)findViewById(R.id.title)).setText(R.string.register_step_two);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.check_normal_code).setOnClickListener(this);
		mPasswordEt = (EditText) findViewById(R.id.password_edit);
		Intent intent = getIntent();
		if(intent != null){
			mPhone = intent.getStringExtra(RegisterActivity.PHONE_KEY);
		}
	}

	/**
	 * After trimming, the password must be 4 to 20 characters inclusive: "abc" is rejected, "abcd"
	 * passes.
	 */
	public void checkCode() {
		final String password = mPasswordEt.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			showMsg(getString(R.string.registercodeactivity_tip4), R.string.error_tip_title);
		} else if (password.length()<4 || password.length()>20) {
			showMsg(getString(R.string.registercodeactivity_tip5), R.string.error_tip_title);
		} else {
			BaseView.showProgressDialog(this, "");
			RequestParams params = new RequestParams();
			params.put("UserName", mPhone);
			params.put("Password", password);
			// No code is typed on this screen; ValidateCode is always sent as -1.
			params.put("ValidateCode", -1);
			// Location is read from the SystemBase statics at the moment the request is built.
			params.put("Lat", SystemBase.Latitude);
			params.put("Lng", SystemBase.Longitude);
			params.put("LocationType", 2);
			HttpUtil.getInstance(this).post("http://service.appserver.example/Services/CustomerService/V2/MemberRegisterV2", params,new JsonHttpResponseHandler() {

						public void onSuccess(JSONObject result) {
							// Credentials and the raw response are written before parseUserInfo,
							// which is passed only the activity.
							SharedPreferencesUtil spUtil = new SharedPreferencesUtil(RegisterCodeActivity.this);
							spUtil.putString("userName", mPhone);
							spUtil.putString("userPwd", password);
							spUtil.putString("login", result.toString());
							LoginBusiness.parseUserInfo(RegisterCodeActivity.this);
							sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
							String thankNum = "";
							// 自动感恩
							try {
								// A missing asset or invalid JSON is caught and leaves thankNum
								// empty, which falls through to the direct dialog path.
								InputStream in = getAssets().open("Manufacturer.info");
								String json = inputStreamToString(in);
								if (!TextUtils.isEmpty(json)) {
									JSONObject jsonObject = new JSONObject(json);
									thankNum = jsonObject.optString("SpreadNumber", "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The progress dialog is left open on this branch; autoThankful's
							// callbacks close it.
							if (!TextUtils.isEmpty(thankNum)) {
								autoThankful(thankNum);
							} else {
								BaseView.CloseProgressDialog();
								final ZditDialog dialog = new ZditDialog(RegisterCodeActivity.this, R.string.registercodeactivity_tip7, R.string.tip);
								// Not cancelable, so the confirm button is the only way out, and
								// it also finishes this screen.
								dialog.setCancelable(false);
								dialog.setPositiveButton(R.string.sure,new ZditDialog.DialogOnClickListener() {

											public void onClick(String firstText,
													String secondText) {
												dialog.dismiss();
												Intent intent = new Intent(RegisterCodeActivity.this,ThankfulSureActivity.class);
												intent.putExtra("registerThankKey", true);
												startActivity(intent);
												finish();
											}
										});
								dialog.show();
							}
						}

						public void onFailure(
								String responseBody, Throwable e) {
							BaseView.CloseProgressDialog();
							// On failure the screen stays open with the server message, so the
							// user can retry.
							showMsg(BaseBusiness.getResponseMsg(RegisterCodeActivity.this, responseBody),R.string.error_tip_title);
						}
					});
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.check_normal_code:
			checkCode();
			break;
		default:
			break;
		}
	}

	// 自动感恩
	public void autoThankful(String phone) {
		// The phone argument is sent as the presenter, and the current phone is read from the
		// preferences checkCode just saved.
		SharedPreferencesUtil spUtil = new SharedPreferencesUtil(this);
		RequestParams params = new RequestParams();
		String imei = PhoneUtil.getIMEI(this);
		params.put("CurrentPhone", spUtil.getString("userName", ""));
		params.put("CurrentIMEI", imei);
		params.put("PresenterPhone", phone);
		// The Sign value comes from NativeApi, computed from the IMEI.
		String sha1Code = NativeApi.getInstance().getSign(this, imei);
		params.put("Sign", sha1Code);
		params.put("PhoneModel", PhoneUtil.getPhoneName());
		params.put("VersionNumber", PhoneUtil.getSystemVersion());
		params.put("ZditVersionNumber", PhoneUtil.getAppVersionName(this));
		params.put("LocationType", 2);
		params.put("Lng", SystemBase.Longitude);
		params.put("Lat", SystemBase.Latitude);
		HttpUtil.getInstance(this).post("http://service.appserver.example/Services/CustomerService/V2/SaveMemberCampaign", params,new JsonHttpResponseHandler() {

					// Success leads to FillInfoActivity.
					public void onSuccess(JSONObject result) {
						BaseView.CloseProgressDialog();
						final ZditDialog dialog = new ZditDialog(RegisterCodeActivity.this, R.string.registercodeactivity_tip7, R.string.tip);
						dialog.setCancelable(false);
						dialog.setPositiveButton(R.string.sure,new ZditDialog.DialogOnClickListener() {

									public void onClick(String firstText,
											String secondText) {
										dialog.dismiss();
										startActivity(new Intent(RegisterCodeActivity.this,FillInfoActivity.class));
										finish();
									}
								});
						dialog.show();
					}

					// The account already exists at this point, so a failed referral still shows
					// the success dialog and leads to ThankfulSureActivity.
					public void onFailure(String responseBody, Throwable e) {
						BaseView.CloseProgressDialog();
						// 直接到感恩列表
						final ZditDialog dialog = new ZditDialog(RegisterCodeActivity.this, R.string.registercodeactivity_tip7, R.string.tip);
						dialog.setCancelable(false);
						dialog.setPositiveButton(R.string.sure,new ZditDialog.DialogOnClickListener() {

									public void onClick(String firstText,
											String secondText) {
										dialog.dismiss();
										Intent intent = new Intent(RegisterCodeActivity.this,ThankfulSureActivity.class);
										intent.putExtra("registerThankKey", true);
										startActivity(intent);
										finish();
									}
								});
						dialog.show();
					}
				});
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1, then decodes as UTF-8; on an IOException it
	 * returns "", so the caller's empty check skips parsing.
	 */
	public String inputStreamToString(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len = 0;
		String s = "";
		try {
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			s = out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

}
