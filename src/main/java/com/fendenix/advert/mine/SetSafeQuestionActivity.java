/*
 * Second step of a first payment password setup: the user picks a security question from a
 * dictionary list or types a custom one, then gives an answer. All of it is sent with the password
 * and security code received from SetPaymentPwdActivity. Success finishes with RESULT_OK, which
 * lets the previous screen finish too.
 */
package com.fendenix.advert.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class SetSafeQuestionActivity extends BaseActivity {
	
	public static final String PWD = "password"; 
	@ViewInject(R.id.ajr)
	private EditTextDel mEtQuestion;
	@ViewInject(R.id.ajs)
	private EditTextDel mEtQuestionAnswer;
	private String password;
	private String securityCode;
	@OnClick({R.id.apf,R.id.ajo,R.id.a6c})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.ajo:
			showQuestionPicker(); 
			break;
		case R.id.a6c:
			submitSafeQuestion();
			break;
		}
	}
	
	
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.fm);
		setTitle(R.string.m8);
		password = this.getIntent().getStringExtra(PWD);
		securityCode = this.getIntent().getStringExtra("SecurityCode");
	}
	
    /**
     * Dictionary key for the picker's list of questions.
     */
    private final String initQuestionsKey = "InitSecQuestions";
    /**
     * Null until a question is picked, and empty when the custom option is chosen.
     */
    String question;

    @ViewInject(R.id.ajp)
    TextView mTvQuestionName;

    private void showQuestionPicker()
    {
        DictionaryPicker.showDictionaryPicker(this, initQuestionsKey, new DictionaryPickListener() {
            @Override
            public void onPicked(String name, String value) {
            	mTvQuestionName.setText(name);
            	// Picking the entry equal to R.string.f clears question and shows the custom
            	// question fields. Any other entry becomes the question and hides those fields.
            	if(ResourceUtil.getString(R.string.f).equals(name)){
            		question = "";
            		findViewById(R.id.fa).setVisibility(View.VISIBLE);
            		findViewById(R.id.ajq).setVisibility(View.VISIBLE);
            	}else{
            		 question = name;
            		 findViewById(R.id.fa).setVisibility(View.GONE);
                 	 findViewById(R.id.ajq).setVisibility(View.GONE);
            	}
            	
            }
        });
    }
    
    private void submitSafeQuestion(){
    	// With no picked question, including when none was ever picked, the custom text field is
    	// used untrimmed; an empty one stops with R.string.mb.
    	if(TextUtils.isEmpty(question)){
    		question = mEtQuestion.getText().toString();
    		if(TextUtils.isEmpty(question)){
    			ToastUtil.showStringResource(this, R.string.mb);
    			return;
    		}
    	}
    	// The answer is trimmed, so one made of spaces only counts as empty.
    	final String answer = mEtQuestionAnswer.getText().toString().trim();
    	if(TextUtils.isEmpty(answer)){
    		ToastUtil.showStringResource(this, R.string.mc);
    		return;
    	}
    	showProgressDialog(AccountSecurityApi.setSecurityQuestion(this, password, question, answer, securityCode, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errcode, String errmsg) {
				closeProgressDialog();
				ToastUtil.showText(SetSafeQuestionActivity.this,
						BaseApiHelper.parseErrorMessage(errmsg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgressDialog();
				ToastUtil.showStringResource(SetSafeQuestionActivity.this, R.string.mo);
				SetSafeQuestionActivity.this.setResult(RESULT_OK);
				SetSafeQuestionActivity.this.finish();
			}
		}), true);
    }
}
