package com.fendenix.advert.mine;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 意见反馈: the text typed, at most MAX_COUNT characters with the count left shown below it, is
 * sent as "Content". Success is confirmed by a toast and closes the screen.
 */
public class FeedBackActivity extends BaseActivity {

	private static final int MAX_COUNT = 400;

	@ViewInject(R.id.feedback_input)
	private EditText mEtContent;
	@ViewInject(R.id.feedback_notify)
	private TextView mTvCount;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_feed_back);
		setTitle(R.string.suggestion);
		mEtContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_COUNT) });
		mEtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCountLeft();
			}
		});
		showCountLeft();
	}

	private void showCountLeft() {
		mTvCount.setText(getString(R.string.proposed_feedback_notify, String.valueOf(MAX_COUNT - mEtContent.length())));
	}

	@OnClick({ R.id.apf, R.id.feedback_submit })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.feedback_submit:
				submit();
				break;
		}
	}

	private void submit() {
		String content = mEtContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showStringResource(this, R.string.input_content_is_empty);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("Content", content);
		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.FEEDBACK, params,
				new ApiCallback<JSONObject>(this) {
					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgressDialog();
						ToastUtil.showText(FeedBackActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
					}

					@Override
					public void onSuccess(JSONObject response) {
						closeProgressDialog();
						ToastUtil.showStringResource(FeedBackActivity.this, R.string.submit_success);
						finish();
					}
				}), true);
	}
}
