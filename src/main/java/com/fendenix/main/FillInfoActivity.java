/*
 * Collects a real name and a sex after registration and posts them together with the customer and
 * business card ids held in SystemBase. On success it sets WhetherPerfectInformation to 1 inside
 * the cached login JSON and opens MainActivity. The Ignore button goes straight to MainActivity.
 * With the back arrow hidden and the Back key consumed, finishing or ignoring are the only ways to
 * leave.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 补充个人信息页面
 */
public class FillInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{
	private EditText mEtName;
	/**
	 * The two buttons are kept mutually exclusive by onCheckedChanged.
	 */
	private RadioButton mCbMan,mCbWeman;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_in_info);
		init();
	}
	
	/**
	 * 初始化控件和点击事件
	 */
	public void init(){
		((TextView) findViewById(R.id.title)).setText(R.string.fillinfoactivity_title);
		// The back arrow is hidden; together with onKeyDown this stops the user from backing out
		// of the screen.
		findViewById(R.id.title_back).setVisibility(View.INVISIBLE);
		Button btnIgnore=(Button) findViewById(R.id.title_opt);
		btnIgnore.setText(R.string.ignore);
		btnIgnore.setVisibility(View.VISIBLE);
		btnIgnore.setOnClickListener(this);
		findViewById(R.id.register_finish).setOnClickListener(this);
		
		mEtName=(EditText) findViewById(R.id.user_name_edt);
		mCbMan=(RadioButton) findViewById(R.id.sex_type_man);
		mCbWeman=(RadioButton) findViewById(R.id.sex_type_weman);
		mCbMan.setOnCheckedChangeListener(this);
		mCbWeman.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check does anything; the uncheck it causes fires this listener again with false,
		// which returns without acting, so there is no loop.
		if(isChecked){
			if(buttonView==mCbMan) mCbWeman.setChecked(false);
			else mCbMan.setChecked(false);
		} 
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		Intent intent=null;
		switch(id){
		case R.id.register_finish:
			submitInfo();
			break;
		case R.id.title_opt:
			intent=new Intent(FillInfoActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	/**
	 * 提交认证补充的信息
	 */
	public void submitInfo(){
		String strName=mEtName.getText().toString().trim();
		// A non-empty trimmed name and one checked sex are both required before anything is sent.
		if(TextUtils.isEmpty(strName)||!(mCbMan.isChecked()||mCbWeman.isChecked())){
			showMsg(getString(R.string.fillinfoactivity_tip2), R.string.tip);
		}else{
			BaseView.showProgressDialog(this, "");
			RequestParams params=new RequestParams();
			params.put("CustomerId", Integer.valueOf(SystemBase.customerId));
			params.put("BusinessCardId", Integer.valueOf(SystemBase.businessId));
			params.put("TrueName", strName);
			// Sex is sent as 1 when the man button is checked and as 2 otherwise.
			params.put("Sex", Integer.valueOf(mCbMan.isChecked()?1:2));
			
			HttpUtil.getInstance(this).post("https://service.app.example/Services/CustomerService/V2/PerfectInformation", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					SharedPreferencesUtil spUtil=new SharedPreferencesUtil(FillInfoActivity.this);
					String strSp=spUtil.getString("login", "");
					// When no login string is cached, nothing is rewritten and navigation still
					// goes ahead.
					if(!TextUtils.isEmpty(strSp)){
						JSONObject jsonSp;
						try {
							jsonSp = new JSONObject(strSp);
							// Only the flag inside the Result object changes and its other fields
							// are kept; a JSONException is just logged and MainActivity still
							// opens.
							JSONObject json=jsonSp.optJSONObject("Result");
							json.put("WhetherPerfectInformation", 1);
							jsonSp.put("Result", json);
							spUtil.putString("login", jsonSp.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					Intent intent=new Intent(FillInfoActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onFailure(String error,Throwable throwable) {
					BaseView.CloseProgressDialog();
					showMsg(BaseBusiness.getResponseMsg(FillInfoActivity.this, error), R.string.tip);
				}
				
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down and never reaches the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK) return true;
		return super.onKeyDown(keyCode, event);
	}
	
	
}
