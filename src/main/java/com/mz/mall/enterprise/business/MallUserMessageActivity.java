/*
 * Form for sending a consult message about a product or organisation. It reads the code and type
 * from the intent and caps input at maxLength characters. It rejects text that is empty after
 * trimming, then disables the submit button and sends the text through ConsultApi with a progress
 * dialog. startDelayedTask posts a DismissTask one second later, and onDestroy removes that task
 * if it is still pending.
 */
package com.mz.mall.enterprise.business;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import java.text.MessageFormat;

/**
 * 商品 user message
 */
public class MallUserMessageActivity extends BaseActivity {
	@ViewInject(R.id.submit_btn)
	Button mSubmitbtn;
	@ViewInject(R.id.suggest_info_et)
	EditText mSuggestInfoEt;

	@ViewInject(R.id.suggest_font_num_tv)
	TextView mSuggestFontNumTv;
	/**
	 * Used both for the input length filter and for the limit shown in the counter tip, so it must
	 * be set before initInputView runs.
	 */
	int maxLength = 500;
	private long orgProductCode;
	private int consultType;
	private Handler handler;
	private Runnable dismissTask;
	@OnClick({R.id.submit_btn, R.id.left_view})
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.submit_btn:
			if(validateInput()) {
				// Disabled before the request so that a second tap cannot send the message again.
				mSubmitbtn.setEnabled(false);
				submitMessage();
			}
			break;
		case R.id.left_view:
			finish();
			break;
		}
	}
	
	private void initInputView() {
		//限制最大输入数量
		mSuggestInfoEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		// The tip string is formatted with maxLength as its argument and then rendered as HTML.
		String strPermitNum = MessageFormat.format(getResources().getString(R.string.activity_consult_tip3), String.valueOf(maxLength));
		mSuggestFontNumTv.setText(Html.fromHtml(strPermitNum));
		mSuggestInfoEt.addTextChangedListener(new MessageTextWatcher(this));
	}

	/**
	 * 提交返回
	 */
	private String requestKey;
	/**
	 * Filled by readInputText with the trimmed input. It holds the text that validateInput checks
	 * and submitMessage sends.
	 */
	private String messageText;
	
	private void submitMessage() {
		requestKey = ConsultApi.submitUserMessage(MallUserMessageActivity.this, orgProductCode, consultType, 
				messageText, new SubmitMessageResponseHandler(this, MallUserMessageActivity.this));
		showProgressDialog(requestKey, true);
	}
	final void startDelayedTask() {
		handler = new Handler();
	    dismissTask = new DismissTask(this);
	    handler.postDelayed(dismissTask, 1000);
	}
	private boolean validateInput() {
		readInputText();
		// Because the text is trimmed first, input made only of whitespace counts as empty and is
		// rejected.
		if(TextUtils.isEmpty(messageText)) {
			ToastUtil.show(this, R.string.not_empity_user_message);
			return false;
		}
		return true;
	}
	private void readInputText() {
		messageText = mSuggestInfoEt.getText().toString().trim();
	}
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_mall_user_message);
		setTitle(R.string.user_message);
		Intent intent = getIntent();
		if (intent != null) {
			// Same fallback as on the consult screen: a code stored as an int is re-read with
			// getIntExtra.
			orgProductCode = intent.getLongExtra("org_product_code", -1);
			if(orgProductCode == -1) {
				orgProductCode = intent.getIntExtra("org_product_code", -1);
			}
			consultType = intent.getIntExtra("consult_type", -1);
		}
		initInputView();
	}
	@Override
	protected void onDestroy() {
		// Removes the pending dismiss task so that it cannot run after the activity is destroyed.
		if(handler != null && dismissTask != null) {
			handler.removeCallbacks(dismissTask);
		}
		super.onDestroy();
	}
	

}
