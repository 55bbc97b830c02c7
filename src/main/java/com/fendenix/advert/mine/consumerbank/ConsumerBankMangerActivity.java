/*
 * Shows the consumer bank management screen for the BankIndexBean passed in the launching Intent,
 * choosing a title and layout from its Status. Status 1 shows the success page with the referrer,
 * 2 the phone binding form, 3 the pending review page and 4 the failure page with its reason.
 * Status is the state the handlers share: a successful submit sets it to 3 and the retry button
 * sets it to 2, and each then calls showPageByStatus again to rebuild the screen. The review and
 * failure pages both wire the same dial button.
 */
package com.fendenix.advert.mine.consumerbank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.consumerbank.ApplyBankResposeBean;
import com.fendenix.advert.publish.consumerbank.ConsumerBankApi;

import org.json.JSONObject;

/**
 * 消费银行管理页 0：未申请（去申请）；1：试运营（银行成功）；2：等待验证(绑定手机)；3：等待审核（审核中）；4：审核失败
 */
public class ConsumerBankMangerActivity extends BaseActivity{

    /**
     * 启动时传入BankIndexBean的key
     */
    public static final String BANK_INDEX_BEAN = "bank_index_bean";
    /**
     * 消费银行bean
     */
    BankIndexBean bankIndex;


    /**
     * Only the back view is wired here, and it closes the activity.
     */
    @OnClick({R.id.left_view})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        Intent intent = getIntent();
        // Nothing is shown when the Intent or its extra is missing, since showPageByStatus
        // dereferences bankIndex.
        if (intent != null) {
            bankIndex = (BankIndexBean) intent.getSerializableExtra(BANK_INDEX_BEAN);
            if (bankIndex != null) {
                showPageByStatus();
            }
        }
    }

    /**
     * 开通成功
     */
    public static final int SUCCESS_CODE_ENTER = 100;

    public static final int ERROR_CODE_ENTER = 5001;


    /**
     * 提交失败时服务器返回的错误码，此时返回信息中包含推荐人账号
     */
    public static final int ERROR_CODE_SUBMIT = 5002;

    /**
     * 根据状态展示页面
     */
    final void showPageByStatus() {
        // Statuses 3 and 4 share the auth layout, and the failure case then changes its icon and
        // text. Any other value, 0 included, adds no layout and sets no title.
        switch (bankIndex.Status) {
            case 1:
                setTitle(R.string.consumer_bank_success);
                addView(R.layout.activity_consumer_bank_success);
                showSuccessPage();
                break;
            case 2:
                setTitle(R.string.consumer_bank);
                addView(R.layout.activity_consumer_bank);
                showBindPage();
                break;
            case 3:
                setTitle(R.string.consumer_bank_submit);
                addView(R.layout.activity_consumer_bank_auth);
                showAuthPage();
                break;
            case 4:
                setTitle(R.string.consumer_bank_submit);
                addView(R.layout.activity_consumer_bank_auth);
                showFailedPage();
                break;
            default:

                break;
        }
    }

    /**
     * 成功页面
     */
    private void showSuccessPage() {
        TextView statusTV = (TextView) findViewById(R.id.tv_status);
        RelativeLayout recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommended);
        TextView recommendTV = (TextView) findViewById(R.id.tv_recommended);
        // The cast requires the status view to sit in a LinearLayout; the margin is edited on this
        // params object and applied by setLayoutParams below.
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) statusTV.getLayoutParams();
        // With a referrer the row is shown and the status text uses the px50 top margin; without
        // one the row is hidden and the larger px160 margin fills the gap.
        if (!TextUtils.isEmpty(bankIndex.BankReferrerAccount)) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendTV.setText(bankIndex.BankReferrerAccount);
            lp.topMargin= ResourceUtil.getDimensionPixelSize(R.dimen.px50);
        } else {
            recommendLayout.setVisibility(View.GONE);
            lp.topMargin= ResourceUtil.getDimensionPixelSize(R.dimen.px160);
        }
        statusTV.setLayoutParams(lp);
    }

    /**
     * 绑定手机页面
     */
    private void showBindPage() {
        final EditTextDel recommendTV = (EditTextDel) findViewById(R.id.tv_recommended);
        CheckBox consentCB = (CheckBox) findViewById(R.id.cb_consent);
        TextView protocolTV = (TextView) findViewById(R.id.tv_protocol);
        final Button submitBT = (Button) findViewById(R.id.btn_submit);
        consentCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                submitBT.setEnabled(isChecked);
            }
        });
        submitBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String recommend = recommendTV.getText().toString().trim();
                // The referrer is optional: a blank field submits with an empty referrer, and only
                // a non-empty value that fails the mobile number check is stopped with a toast.
                if(!TextUtils.isEmpty(recommend)&& !BaseApiHelper.isMobileNumber(recommend)){
                    ToastUtil.show(ConsumerBankMangerActivity.this, R.string.input_right_phone_num);
                }else {
                //提交
                submitBT.setEnabled(false);
                // Disabling the button before the request stops a second tap from sending a
                // duplicate apply; both callbacks close the progress indicator.
                showProgress(ConsumerBankApi.submitBankApply(ConsumerBankMangerActivity.this, recommend, new ApiCallback<JSONObject>(ConsumerBankMangerActivity.this) {
                    @Override
                    public void onError(int rc, String errdesc) {
                        closeProgress();
                        submitBT.setEnabled(true);
                        // For error code 5002 the error body carries a referrer account, which is
                        // parsed and written into the input field; every error then toasts its
                        // message.
                        if (BaseApiHelper.parseErrorCode(errdesc) == ERROR_CODE_SUBMIT) {
                            ApplyBankResposeBean apply = ConsumerBankApi.parseApplyBankResponse(errdesc.toString());
                            if (apply != null && !TextUtils.isEmpty(apply.BankReferrerAccount)) {
                                recommendTV.setText(apply.BankReferrerAccount);
                            }
                        }
                        ToastUtil.show(ConsumerBankMangerActivity.this, BaseApiHelper.parseErrorMessage(errdesc));
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        closeProgress();
                        // Hides the keyboard through the referrer field's window token before the
                        // form is replaced.
                        KeyboardUtil.hideSoftInput(ConsumerBankMangerActivity.this, recommendTV.getWindowToken());
                        // Moves the local state to pending review and rebuilds the page without a
                        // new request.
                        bankIndex.Status=3;
                        showPageByStatus();
                    }
                }), false);
                }
            }
        });
        // Checked after the listener is attached, so if the box starts unchecked the listener
        // fires and enables submit.
        consentCB.setChecked(true);
        // Makes the core protocol phrase inside the protocol text clickable in the given color; a
        // tap opens the consumer bank protocol in WebViewActivity.
        SpanUtils.setClickableText(protocolTV, ResourceUtil.getString(R.string.consumer_bank_protocol),
                ResourceUtil.getString(R.string.consumer_bank_protocol_core),
                ResourceUtil.getColor(R.color.circle_trends_delete), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ConsumerBankMangerActivity.this, WebViewActivity.class).putExtra(
                                WebViewActivity.WEB_TYPE_KEY, WebKeys.CONSUMER_BANK_PROTOCOL));
                    }
                });
    }

    /**
     * 待审核页面
     */
    private void showAuthPage() {
        setPhoneClickListener();
    }

    /**
     * 审核失败页面
     */
    private void showFailedPage() {
        TextView statusTV = (TextView) findViewById(R.id.tv_status);
        TextView reasonTV = (TextView) findViewById(R.id.tv_reason);
        Button retryBT = (Button) findViewById(R.id.btn_retry);
        // Reuses the auth layout and swaps its icon and status text to the failure variants; the
        // reason view keeps its layout text when ConsumerBankErrmsg is empty.
        statusTV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_consumer_bak_failed, 0, 0);
        statusTV.setText(ResourceUtil.getString(R.string.consumer_bank_failed));
        if (!TextUtils.isEmpty(bankIndex.ConsumerBankErrmsg)) {
            reasonTV.setText(bankIndex.ConsumerBankErrmsg);
        }
        retryBT.setVisibility(View.VISIBLE);
        retryBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returning to status 2 shows the binding form again; no request is made until it
                // is submitted.
                bankIndex.Status = 2;
                showPageByStatus();
            }
        });
        setPhoneClickListener();
    }

    /**
     * 设置打电话监听
     */

    private void setPhoneClickListener() {
        // Every layout that calls this must contain an iv_phone view, or findViewById returns null
        // here.
        findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneUtil.dial(ConsumerBankMangerActivity.this,
                        ResourceUtil.getString(R.string.consumer_bank_consumer_tip_tel_number),0);
            }
        });
    }


}
