/*
 * Edits one text value and returns it to the caller through setResult, in phone mode or other mode
 * as chosen by the IS_PHONE extra. Phone mode checks the text locally and returns it. Other mode
 * reads an EnterpriseInfoBean from the "enterpriseInfo" extra, posts it with the typed text to
 * UPDATE_MERCHANT_INFO through submitInfo, and finishes only when the server succeeds. Both modes
 * return the text under "content_input"; a successful submit also sets SUBMIT_OK to true.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.gold.GoldApi;
import com.fendenix.advert.publish.createmerchants.EnterpriseInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 企业联系电话，企业人员规模
 */
public class EnterprisePhoneActivity extends BaseActivity {
	public static String SUBMIT_OK = "submitSucced";
	
    @ViewInject(R.id.wx)
    EditTextDel mInputText;
    @ViewInject(R.id.wy)
    private View mTipContent;
    
    private boolean isPhone;
    private EnterpriseInfoBean enterpriseInfo;
    
    /**
     * Set from the last server reply; while true, the next save tap skips the request entirely.
     */
    boolean submitFailed = false;
    
    public static String IS_PHONE = "isPhone";
    
    /**
     * Needs enterpriseInfo, which is loaded only in other mode. Only industries whose ParentId
     * equals ParentIndustryId are sent: parent 5 with industries {7 under 5, 9 under 2} sends [7].
     */
    private void submitInfo(final String inputText) {
        List<Integer> indus = new ArrayList<Integer>();
        if (enterpriseInfo.Industrys != null) {
        	
        	int parentId = enterpriseInfo.ParentIndustryId;
        	for (int i = 0; i < enterpriseInfo.Industrys.size(); i++) {
        		
        		if(parentId == enterpriseInfo.Industrys.get(i).ParentId)
        			indus.add(enterpriseInfo.Industrys.get(i).IndustryId);
        	}
        }
            

        RequestParams params = new RequestParams();
        params.put("Tel", enterpriseInfo.Tel);
        params.put("Address", enterpriseInfo.Address);
        params.put("Introduction", enterpriseInfo.Introduction);
        params.put("Feature", enterpriseInfo.Feature);
        params.put("IndustryIds", GoldApi.toJsonArray(indus));
        params.put("LogoPicId", enterpriseInfo.LogoPicId);
        // The typed text is sent as ServicePersonnelNumber; every other field is copied unchanged
        // from the bean.
        params.put("ServicePersonnelNumber", inputText);
        //修改商家信息
        showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.UPDATE_MERCHANT_INFO, params, new ApiCallback<JSONObject>(this) {
        	
            @Override
            public void onError(int errorCode, String errorMsg) {
            	// The screen stays open and shows the parsed server message.
            	submitFailed = true;
                showCancelableMsg(BaseApiHelper.parseErrorMessage(errorMsg), R.string.q);
            }

            @Override
            public void onSuccess(JSONObject data) {
            	submitFailed = false;
            	Intent intent = new Intent();
                // Takes the result from the field at reply time rather than from the submitted
                // inputText.
                intent.putExtra("content_input", mInputText.getText().toString());
                intent.putExtra(SUBMIT_OK, true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }), false);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.cf);

        Intent intent = getIntent();
        // getStringExtra can return null; TextUtils.isEmpty below treats null and "" alike.
        String oldInputText = "";
        if (intent != null) {
            isPhone = intent.getBooleanExtra(IS_PHONE, false);
            oldInputText = intent.getStringExtra("content_input");
        }
        if (isPhone) {
            setTitle(R.string.s9);
            mInputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
        	// The bean is read only in other mode, so submitInfo is reachable only after this line
        	// has run.
        	enterpriseInfo = (EnterpriseInfoBean) intent.getSerializableExtra("enterpriseInfo");
            setTitle(R.string.yh);
            mTipContent.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(oldInputText)) {
            mInputText.setText(oldInputText);
        }


        setRightTxt(R.string.bs);
    }

    @OnClick({R.id.apf, R.id.apk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.apk:
                // Cleared only when a request is sent; the request's success callback then sets
                // the result and finishes.
                boolean isFinish = true;
                String inputText =  mInputText.getText().toString();
                // Phone mode never contacts the server. Text that is non-empty and passes
                // isPhoneNumberLength goes straight back to the caller.
                if (isPhone) {
                    if (TextUtils.isEmpty(inputText)) {
                        showMsg(R.string.xy, R.string.q);
                        break;
                    }
                    if (!BaseApiHelper.isPhoneNumberLength(inputText)) {
                        showMsg(R.string.xz, R.string.q);
                        break;
                    }
                    
                } else {
                	// Non-empty text with no earlier failure starts a submit. Empty text, or any
                	// tap after a failed submit, returns the R.string.ey text without contacting
                	// the server.
                	if(!TextUtils.isEmpty(inputText) && !submitFailed) {
                		isFinish = false;
                		submitInfo(inputText);
                	} else {
                		inputText = getString(R.string.ey);
                	}
                }
                
                if(isFinish) {
                	Intent intent = new Intent();
                    intent.putExtra("content_input", inputText);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
