/*
 * Shows one advert consultation, found by the integer id passed under INFO_ID. It also lets the
 * user delete that consultation. onCreate binds the views first, then reads the id and, if it is
 * valid, fetches the detail. A progress dialog stays open while each request runs. A successful
 * fetch fills the views through setData. A successful delete sets RESULT_OK, so the caller can
 * refresh its list.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AdvertConsultBean;
import com.fendenix.advert.enterprise.business.AdvertConsultBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * 广告咨询详情
 */
public class AdvertConsultAnalysisDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the consultation id. The value must be a positive int.
	 */
	public static final String INFO_ID = "infoId";
	private TextView mTvUserName;
	private TextView mTvUserEmail;
	private TextView mTvUserPhone;
	private TextView mTvUserQq;
	private TextView mTvMsg;
	private TextView mTvSource;
	private ImageView mIvUserPic;
	private int mInfoId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_detail);
		initView();
		initData();
	}
	
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.Advert_Counsel_delete_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.enterprise_information_detail);
		
		mIvUserPic = (ImageView) findViewById(R.id.custom_pic);
		mTvUserName = (TextView) findViewById(R.id.custom_name);
		mTvUserEmail = (TextView) findViewById(R.id.custom_email);
		mTvUserPhone = (TextView) findViewById(R.id.custom_phone);
		mTvUserQq = (TextView) findViewById(R.id.custom_qq);
		mTvMsg = (TextView) findViewById(R.id.consule_detail);
		mTvSource = (TextView) findViewById(R.id.custom_source);
	}
	
	private void initData() {
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra yields -1. That value, like any id of zero or below, shows a
			// parameter error and sends no request.
			mInfoId = intent.getIntExtra(INFO_ID, -1);
			if(mInfoId > 0){
				getData();
			}else{
				showMsg(R.string.get_data_params_error, R.string.error_tip_title);
			}
		}else{
			showMsg(R.string.get_data_params_error, R.string.error_tip_title);
		}
	}
	
	public void getData(){
		// Both callbacks below close this dialog, whether the request succeeds or fails.
		BaseView.showProgressDialog(this,"");
		AdvertConsultBusiness.getMsgDetail(this, mInfoId, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				// The JSON response is turned into a bean by AdvertConsultBusiness, and the views
				// are filled from it.
				AdvertConsultBean bean = AdvertConsultBusiness.parseConsult(response);
				setData(bean);
			}
			
			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				// The error text comes from BaseBusiness, built from the raw response body.
				showCancelableMsg(BaseBusiness.getResponseMsg(AdvertConsultAnalysisDetailActivity.this, responseBody), R.string.error_tip_title);
			}
		});
	}
	
	/**
	 * Expects a bean that is not null. Labels come from string resources and are put in front of
	 * the raw values.
	 */
	public void setData(AdvertConsultBean bean){
		BitmapUtil.getInstance().download(bean.PhotoUrl, mIvUserPic, false);
		// The name line repeats the phone in brackets. For example, TrueName "Ann" and Phone
		// "5551234" show as "Ann(5551234)".
		mTvUserName.setText(new StringBuffer().append(bean.TrueName).append("(").append(bean.Phone).append(")"));
		mTvUserPhone.setText(new StringBuffer().append(getString(R.string.tell_phone)).append(bean.Phone));
		mTvUserQq.setText(new StringBuffer().append(getString(R.string.qq_txt)).append(bean.QQ));
		mTvUserEmail.setText(new StringBuffer().append(getString(R.string.analysis_email)).append(bean.Email));
		mTvMsg.setText(bean.Message);
		mTvSource.setText(bean.Source);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.Advert_Counsel_delete_btn:{
			BaseView.showProgressDialog(this, "");
			// Deletes the consultation whose id was loaded in initData.
			AdvertConsultBusiness.deleteAdvertCounsel(this, mInfoId, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					// The result is set before the message is shown, and the activity stays open.
					// The OK result reaches the caller whenever the user leaves this screen.
					setResult(RESULT_OK);
					showCancelableMsg(BaseBusiness.getResponseMsg(AdvertConsultAnalysisDetailActivity.this, response), R.string.tip);
				}
				
				@Override
				public void onFailure(String responseBody, Throwable error) {
					BaseView.CloseProgressDialog();
					showMsg(BaseBusiness.getResponseMsg(AdvertConsultAnalysisDetailActivity.this, responseBody), R.string.tip);
				}
			});
			break;
		}
		default:
			break;
		}
	}
}
