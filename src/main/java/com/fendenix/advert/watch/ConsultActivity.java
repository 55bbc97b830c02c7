package com.fendenix.advert.watch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 咨询：填写咨询内容和联系方式，提交给商家。
 * 入参：id_key（商家编码）、type_key（咨询类型）、extendid_key（关联ID）、product_code_key（商品编码，
 * 有商品时按商品咨询）。
 */
public class ConsultActivity extends BaseActivity {

	@ViewInject(R.id.consult_content)
	private EditText mContent;
	@ViewInject(R.id.consult_phone)
	private EditText mPhone;
	@ViewInject(R.id.consult_qq)
	private EditText mQQ;
	@ViewInject(R.id.consult_email)
	private EditText mEmail;

	private long code;
	private int type;
	private int extendId;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.consult_submit);
		setTitle(R.string.consultation);
		Intent intent = getIntent();
		long orgCode = IntentUtils.getLongOrIntExtra(intent, "id_key", -1);
		long productCode = IntentUtils.getLongOrIntExtra(intent, "product_code_key", -1);
		// A consult about a product is sent with the product's code, otherwise with the merchant's.
		code = productCode > 0 ? productCode : orgCode;
		type = intent.getIntExtra("type_key", -1);
		extendId = (int) IntentUtils.getLongOrIntExtra(intent, "extendid_key", 0);
	}

	@OnClick({ R.id.consult_submit, R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consult_submit:
			submit();
			break;
		case R.id.apf:
			finish();
			break;
		}
	}

	private void submit() {
		String content = mContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showStringResource(this, R.string.a_e);
			return;
		}
		showProgressDialog(AdvertRequests.submitFeedback(this, code, type, extendId, content,
				mPhone.getText().toString().trim(), mQQ.getText().toString().trim(),
				mEmail.getText().toString().trim(), new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String errorMsg) {
						closeProgressDialog();
						ToastUtil.showText(ConsultActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgressDialog();
						// The server's own message tells the user the consult was received.
						BaseResponseBean<Object> result = BaseApiHelper.parseResponse(response.toString());
						if (result != null && !TextUtils.isEmpty(result.Desc)) {
							ToastUtil.showText(ConsultActivity.this, result.Desc);
						}
						setResult(RESULT_OK);
						finish();
					}
				}), false);
	}
}
