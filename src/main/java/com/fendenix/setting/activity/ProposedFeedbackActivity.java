/*
 * Collects a feedback message of limited weighted length and posts it, with the customer id, to a
 * fixed feedback endpoint. After each edit a TextWatcher recomputes the length, trims any text
 * past MAX_COUNT and refreshes the remaining-count label. initData must run after initView, since
 * it attaches the watcher to the edit box that initView looks up. A title button opens
 * FAQActivity.
 */
package com.fendenix.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

/**
 *
 *投诉意见反馈界面
 */
public class ProposedFeedbackActivity extends BaseActivity implements View.OnClickListener{

	//编辑框
	private EditText mEdtSuggestion;
	private TextView mTxtCountNotify;
	//最大字数限制
	public final int MAX_COUNT    = 400;
	//手机号码
	private String mPhoneNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proposed_feedback);
		initView();
		initData();
	}
	
	public void initView(){
		//标题
		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(getString(R.string.suggestion));
		//常见问题
		Button optBtn =  (Button) findViewById(R.id.title_opt);
		optBtn.setVisibility(View.VISIBLE);
		optBtn.setText(R.string.FAQActivity_title);
		optBtn.setOnClickListener(this);
		//退出
		Button btnBack =  (Button) findViewById(R.id.title_back);
		btnBack.setOnClickListener(this);
		
		//编辑框
		mEdtSuggestion = (EditText) findViewById(R.id.feedback_input);
		//提示剩字符数
		mTxtCountNotify = (TextView) findViewById(R.id.feedback_notify);
		//提交按钮
		Button btnSubmit = (Button) findViewById(R.id.feedback_submit);
		btnSubmit.setOnClickListener(this);
		
	}
	
	public void initData(){
		//获取手机号码
		SharedPreferencesUtil sUtil = new SharedPreferencesUtil(ProposedFeedbackActivity.this);
		mPhoneNumber = sUtil.getString("userName", "");
		
		//输入字数改变监听
		mEdtSuggestion.addTextChangedListener(mTextWatcher);		
		// Puts the cursor after any text the box starts with; the remaining count is then shown
		// once before any edit.
		mEdtSuggestion.setSelection(mEdtSuggestion.length());
		setLeftCount();
	}

	/**
     * 计算输入内容的长度
     */
    private long calculateLength(CharSequence c) {  
        // Characters with codes 1 to 126 weigh half a unit and all others weigh one, e.g. "ab"
        // plus one CJK character gives 0.5 + 0.5 + 1 = 2.
        double len = 0;  
        for (int i = 0; i < c.length(); i++) {  
            int tmp = (int) c.charAt(i);  
            if (tmp > 0 && tmp < 127) {  
                len += 0.5;  
            } else {  
                len++;  
            }  
        }  
        // Math.round rounds halves up, so three ASCII characters (1.5) count as 2; the limit of
        // 400 therefore allows about 800 ASCII characters or 400 others.
        return Math.round(len);  
    } 
	
	/**
	 * 设置剩余字符数
	 */
    private void setLeftCount() {  
    	// Remaining count is 400 minus the weighted length, formatted into an HTML string resource
    	// and rendered through Html.fromHtml.
    	mTxtCountNotify.setText(Html.fromHtml(String.format(
    			getString(R.string.proposed_feedback_notify), MAX_COUNT - getInputCount())));
    }  
	
    /** 
     * 获取用户输入的内容字数 
     */  
    private long getInputCount() {  
        return calculateLength(mEdtSuggestion.getText().toString());  
    }  
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.title_back: //返回
			finish();
			break;
			
		case R.id.feedback_submit: //提交按钮
			
			// Length is checked without trimming, so whitespace-only text is still submitted.
			if(mEdtSuggestion.getText().toString() != null && mEdtSuggestion.getText().toString().length() > 0){
				submitData(mEdtSuggestion.getText().toString());
			}else {
				showMsg(getString(R.string.input_content_is_empty), R.string.tip);
			}
			break;
			
		case R.id.title_opt:
			
			Intent i = new Intent( ProposedFeedbackActivity.this, FAQActivity.class);
			startActivity(i);
			break;

		default:
			break;
		}
	}
	
	private void submitData(String message){
		BaseView.showProgressDialog(this, "");
		RequestParams params = new RequestParams();
		params.put("customerId", Integer.valueOf(SystemBase.customerId));
		params.put("Message", message);
		// The two form fields posted are customerId and the raw message text.
		HttpUtil.getInstance(ProposedFeedbackActivity.this).post(
				"http://api.example/api/ad/v2.1/feedback/submit", params, new JsonHttpResponseHandler() {

			@Override 
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				// Input is cleared only on success, so after a failure the text stays for another
				// try.
				mEdtSuggestion.setText("");
				showCancelableMsg(BaseBusinessFor2.getResponseMsg(ProposedFeedbackActivity.this, response), R.string.submit_success);
			}
			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				showCancelableMsg(BaseBusinessFor2.getResponseMsg(ProposedFeedbackActivity.this, responseBody), R.string.tip);
			}
		});
	}
	
	/**
	 * Message code 0 clears the input and closes the screen.
	 */
	private Handler dlgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mEdtSuggestion.setText("");
                    finish();
                    break;
            }
        }
    };
	
	private TextWatcher mTextWatcher = new TextWatcher() {

		private int editStart;  
	    private int editEnd;
	    
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Selection is read first so that trimming starts just before the cursor.
			editStart = mEdtSuggestion.getSelectionStart();  
	        editEnd = mEdtSuggestion.getSelectionEnd();  
	        // The watcher is detached while deleting, because s.delete would otherwise call
	        // afterTextChanged again from inside itself.
	        mEdtSuggestion.removeTextChangedListener(mTextWatcher);  
	        //设置最大文字数
	        while (calculateLength(s.toString()) > MAX_COUNT) { 
	        	s.delete(editStart - 1, editEnd);  
	        	editStart--;  
	        	editEnd--;  
	        }  
	        // Cursor goes back to where deletion stopped, then the watcher is re-attached and the
	        // label refreshed.
	        mEdtSuggestion.setSelection(editStart);  
	        mEdtSuggestion.addTextChangedListener(mTextWatcher);  
	        setLeftCount(); 
		}
	};
}
