package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.AdvertUserConsultBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.ServerAddress;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.mz.platform.util.ToastUtil;

import org.json.JSONObject;

/**
 * 广告咨询：用户就一条广告向商家留言，附电话、QQ、邮箱。
 * 入参：enterpriseId（商家）、enterpriseAdvertId（广告）、sourecKey（咨询来源的说明）。
 */
public class AdvertConsultAvtivity extends BaseActivity implements View.OnClickListener {

	private int mEnterpriseId;
	private int mAdvertId;
	private String mSource;

	private EditText mContent;
	private EditText mPhone;
	private EditText mQQ;
	private EditText mEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_consult_activity);
		Intent intent = getIntent();
		mEnterpriseId = intent.getIntExtra("enterpriseId", 0);
		mAdvertId = intent.getIntExtra("enterpriseAdvertId", 0);
		mSource = intent.getStringExtra("sourecKey");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.consultation);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.consult_submit).setOnClickListener(this);
		mContent = (EditText) findViewById(R.id.consult_content);
		mPhone = (EditText) findViewById(R.id.consult_phone);
		mQQ = (EditText) findViewById(R.id.consult_qq);
		mEmail = (EditText) findViewById(R.id.consult_email);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.consult_submit:
			submit();
			break;
		}
	}

	private void submit() {
		String content = mContent.getText().toString().trim();
		String email = mEmail.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(this, R.string.a_e);
			return;
		}
		// The email is optional, but one that is given must be well formed.
		if (!TextUtils.isEmpty(email) && !AdvertUserConsultBusiness.isEmail(email)) {
			ToastUtil.showToast(this, R.string.a5y);
			return;
		}
		BaseView.showProgressDialog(this, "");
		AdvertUserConsultBusiness.uploadConsult(this, ServerAddress.ADD_ADVERT_CONSULT, mSource,
				SystemBase.customerId, mEnterpriseId, mAdvertId, content,
				mPhone.getText().toString().trim(), mQQ.getText().toString().trim(), email,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject response) {
						BaseView.CloseProgressDialog();
						// The server's message confirms the consult; closing it closes this form.
						showCancelableMsg(BaseBusiness.getResponseMsg(AdvertConsultAvtivity.this, response), R.string.tip);
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						BaseView.CloseProgressDialog();
						showMsg(BaseBusiness.getResponseMsg(AdvertConsultAvtivity.this, responseBody), R.string.tip);
					}
				});
	}
}
