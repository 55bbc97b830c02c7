/*
 * A single-field edit screen for either a logistics company name or a tracking number on an order,
 * chosen by the TAG_TYPE extra. addViewIntoContent reads the order and original shipping values
 * from the launching intent, then initShipNoInput adapts the screen for the number case. A click
 * on R.id.apk checks that the text is not empty and passes it to submitCompany, which sends it
 * with the other original values to PostOrderApi.requestPostOrderConfig. On success,
 * finishWithResult returns the text to the caller under TAG_LOGISTICS_COMPANY with RESULT_OK.
 */
package com.fendenix.advert.mine.order.postorder;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.ordermgr.postorder.PostOrderApi;

/**
 * 其他物流公司
 */
public class OtherLogisticsCompanyActivity extends BaseActivity {

    public static final String TAG_LOGISTICS_COMPANY = "tag_logistics_company";
    public static final String TAG_TYPE = "tag_type";
    public static final String TAG_ORIGINAL_SHIP_NAME = "tag_original_ship_name";
    public static final String TAG_ORIGINAL_SHIP_NO = "tag_original_ship_no";
    public static final String TAG_ORIGINAL_SHIP_COMPANY_NO = "tag_original_ship_company_no";
    /**
     * Values for the TAG_TYPE extra: 1 sends the text as CompanyName and 2 sends it as BillNo.
     */
    public static final int TYPE_SHIP_NAME = 1;
    public static final int TYPE_SHIP_NO = 2;
    public static final int REQUEST_CODE = 34;
    public static final int REQUEST_FROM_SHIP_NAME = 66;// 外物流名称
    public static final int REQUEST_FROM_SHIP_NO = 67;// 外物流单号


    @ViewInject(R.id.a_l)
    private TextView mTitle;

    @ViewInject(R.id.a_m)
    private EditTextDel mEdit;

    private int requestType;
    private int mallOrderType;
    private long orderCode;
    private int originalShipCompanyNo;
    private String originalShipName;
    private String originalShipNo;


    @Override
    public void addViewIntoContent() {
        addView(R.layout.e6);
        setTitle(R.string.aba);
        setRightTxt(R.string.ai);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 for the type, -1 for the mall order type, order code
            // and company number, and null for the two original strings.
            requestType = intent.getIntExtra(TAG_TYPE, 0);
            mallOrderType = intent.getIntExtra("tag_mall_order_type", -1);
            orderCode = IntentUtils.getLongOrIntExtra(intent, "order_code", -1L);// 订单号
            originalShipCompanyNo = intent.getIntExtra(OtherLogisticsCompanyActivity.TAG_ORIGINAL_SHIP_COMPANY_NO, -1);
            originalShipName = intent.getStringExtra(OtherLogisticsCompanyActivity.TAG_ORIGINAL_SHIP_NAME);
            originalShipNo = intent.getStringExtra(OtherLogisticsCompanyActivity.TAG_ORIGINAL_SHIP_NO);
        }
        // Must run after the extras are read, because it depends on requestType and
        // originalShipNo.
        initShipNoInput();
    }

    @OnClick({R.id.apf, R.id.apk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.apk:
                String content = mEdit.getEditableText().toString();
                // Empty text shows a prompt matching the edit mode instead of submitting.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showStringResource(this, requestType == TYPE_SHIP_NO ? R.string.abd : R.string.abc);
                } else {
                    submitCompany(content);
                }
                break;
        }
    }

    private void submitCompany(final String content) {
        // Type is 4 unless the mall order type extra is 2, in which case 6 is sent.
        int type = 4;
        if (mallOrderType == 2) {
            type = 6;
        }
        // In name mode, the typed text replaces CompanyName while the original company code and
        // bill number are sent unchanged.
        if (requestType == TYPE_SHIP_NAME) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("OrderNo", orderCode);
            requestParams.put("Type", type);
            requestParams.put("CompanyCode", originalShipCompanyNo);
            requestParams.put("BillNo", originalShipNo);
            requestParams.put("CompanyName", content);
            // showProgress receives the request, and both callbacks close it. On success, the
            // message parsed from the response is toasted before the text is returned.
            showProgress(PostOrderApi.requestPostOrderConfig(this, requestParams, new ApiCallback<org.json.JSONObject>(this) {

                @Override
                public void onSuccess(org.json.JSONObject result) {
                    closeProgress();
                    ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(result));
                    finishWithResult(content);
                }

                @Override
                public void onError(int errCode, String errDesc) {
                    closeProgress();
                    ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(errDesc));
                }
            }), true);
        } else if(requestType==TYPE_SHIP_NO) {// 物流单号
            // A non-empty number equal to the original closes the screen without a request and
            // without setting a result.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(originalShipNo) && content.equals(originalShipNo)) {// 未修改物流单号
                finish();
            } else {
                RequestParams requestParams = new RequestParams();
                requestParams.put("OrderNo", orderCode);
                requestParams.put("Type", type);
                requestParams.put("CompanyCode", originalShipCompanyNo);
                // In number mode, the typed text becomes BillNo and the original name is kept as
                // CompanyName.
                requestParams.put("BillNo", content);
                requestParams.put("CompanyName", originalShipName);
                showProgress(PostOrderApi.requestPostOrderConfig(this, requestParams, new ApiCallback<org.json.JSONObject>(this) {

                    @Override
                    public void onSuccess(org.json.JSONObject result) {
                        closeProgress();
                        ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(result));
                        finishWithResult(content);
                    }

                    @Override
                    public void onError(int errCode, String errDesc) {
                        closeProgress();
                        ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(errDesc));
                    }
                }), true);
            }
        }else{
            // Any other type, such as the default 0, returns the text at once with no request.
            finishWithResult(content);
        }

    }

    /**
     * The caller reads the entered text from the TAG_LOGISTICS_COMPANY extra; the keyboard is
     * hidden before the screen closes.
     */
    final void finishWithResult(String content) {
        Intent intent = new Intent();
        intent.putExtra(TAG_LOGISTICS_COMPANY, content);
        setResult(RESULT_OK, intent);
        hideSoftKeyboard();
        finish();
    }

    private void initShipNoInput() {
        if (requestType == TYPE_SHIP_NO) {
            setTitle(R.string.abb);
            mTitle.setText(R.string.ab_);
            mEdit.setHint(R.string.abd);
            // Number mode caps input at 16 characters and pre-fills the original number, if there
            // is one, so submitting it unedited takes the unchanged-number path in submitCompany.
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            if (!TextUtils.isEmpty(originalShipNo)) {
                mEdit.setText(originalShipNo);
            }
            mEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            // The listener limits input to its listed characters while reporting a number input
            // type.
            mEdit.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "0123456789qazwsxedcrfvtgbyhnujmikolpQAZWSXEDCRFVTGBYHNUJMIKOLP".toCharArray();//设置只能输入字母与数字
                }

                @Override
                public int getInputType() {
                    return EditorInfo.TYPE_CLASS_NUMBER;
                }
            });
        }
    }


    /**
     * 软键盘设为可见时切换软键盘
     */
    private void hideSoftKeyboard() {
        // The keyboard is toggled only when the window's soft input mode equals
        // SOFT_INPUT_STATE_VISIBLE; toggleSoftInput flips the current state, with HIDE_NOT_ALWAYS
        // as the hide flag.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
