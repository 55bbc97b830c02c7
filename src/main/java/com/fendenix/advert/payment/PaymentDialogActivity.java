/*
 * Shows a six-digit payment password dialog and submits the payment as soon as the sixth character
 * is typed. addViewIntoContent reads the amount, order codes, request params, order-list flag and
 * typeFlag from intent extras, and typeFlag picks both the header layout and which submit method
 * runs. The text watcher hides all six dot views and re-shows one per character; at length six it
 * dispatches to submitPayment or one of the payBy methods. Each request shows a progress dialog
 * and closes it on reply; a success sets paySuccess and the result bean before finishWithResult
 * maps typeFlag and origin to an activity result, while errors only show a toast and leave the
 * dialog open.
 */
package com.fendenix.advert.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.lottery.ConfirmLotteryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:支付密码输入的弹窗 . <br>
 */
public class PaymentDialogActivity extends BaseActivity {

    /**
     * Intent extra keys read in addViewIntoContent; a caller must use these names when starting
     * this activity.
     */
    public static final String PAY_TOTAL_MONEY = "pay_total_money";
    public static final String PAY_ORDER_CODES = "pay_order_codes";
    public static final String PAY_CONTENT = "pay_content";
    public static final String PAY_PARAMS = "pay_params";
    public static final String USER_ORDER_CODE = "user_order_code";

    /**
     * When true, typeFlag 8 and 15 pay one user order through submitPayment with userOrderCode
     * instead of the payParams flows, and finishWithResult returns a plain result code.
     */
    public static final String IS_FROM_USER_ORDER_LIST = "is_from_order_list";
    public static final String TYPE_FLAG = "typeFlag";// 付币支付类型

    /**
     * Six dot views, one per typed password character; the text watcher shows the first N of them
     * for N characters.
     */
    @ViewInject(R.id.aa1)
    LinearLayout mLlPassWord1;// 密码框图一
    @ViewInject(R.id.aa2)
    LinearLayout mLlPassWord2;// 密码框图二
    @ViewInject(R.id.aa3)
    LinearLayout mLlPassWord3;// 密码框图三
    @ViewInject(R.id.aa4)
    LinearLayout mLlPassWord4;// 密码框图四
    @ViewInject(R.id.aa5)
    LinearLayout mLlPassWord5;// 密码框图五
    @ViewInject(R.id.aa6)
    LinearLayout mLlPassWord6;// 密码框图六
    @ViewInject(R.id.a_w)
    private TextView mPayTittleTip;// 支付金额字样
    @ViewInject(R.id.a_y)
    private TextView mTvTotalMoney1;
    @ViewInject(R.id.a_x)
    private TextView mTvTotalMoney;// 支付金额字样
    @ViewInject(R.id.a_z)
    private TextView mInputTip;// 输入支付密码
    @ViewInject(R.id.aa7)
    private EditText mTvPassWordEdit;// 密码编辑框
    @ViewInject(R.id.aa8)
    private TextView mTvRemainingMoney;// 剩余金额或其他信息

    private double totalMoney = 0;// 总支付金额
    private ArrayList<Long> orderCodes;// 订单列表
    String payPassword = "";// 支付密码
    /**
     * Base request from the PAY_PARAMS extra; payByBalance, payByBoundCard, payByCode and
     * payByRefresh add entries to this same object, and payByLottery replaces it.
     */
    private RequestParams payParams;
    boolean fromOrderList;
    /**
     * Set true in every success callback; finishWithResult reads it to choose the result code.
     */
    boolean paySuccess;
    /**
     * Parsed reply for typeFlag 8, 15, 31 and 32, handed back to the caller under result_data.
     */
    BeanPay payResult;
    /**
     * Parsed reply of the typeFlag 99 request, handed back under result_data.
     */
    PayLotteryBean lotteryPayResult;
    /**
     * Chooses header layout and payment path; 0 when the extra is absent, which keeps the default
     * header and submits nothing at six characters.
     */
    int typeFlag = 0;
    /**
     * Order code sent by submitPayment; defaults to -1L when read.
     */
    private long userOrderCode;
    /**
     * Text formatted into the remaining-money line for the special pay types; getStringExtra gives
     * null when the extra is absent.
     */
    private String content = "";
    /**
     * Request body for typeFlag 99, read from the payment_lottery_bean extra.
     */
    private ConfirmLotteryBean lotteryBean;

    /**
     * Reads extras, focuses the password field, resets the dots, swaps the header for the special
     * pay types and installs the watcher that submits at six characters.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.e8);

        // No base header and a transparent background, so only the inflated layout is visible.
        setHeadVisible(false);

        setBaseBg(android.R.color.transparent);

        if (getIntent() != null) {
            totalMoney = getIntent().getDoubleExtra(PAY_TOTAL_MONEY, 0);// 总支付金额
            // Null when the extra is missing; buildOrderCodesArray then yields an empty array.
            orderCodes = (ArrayList<Long>) getIntent().getSerializableExtra(PAY_ORDER_CODES);
            typeFlag = getIntent().getIntExtra(TYPE_FLAG, 0);// 付币支付类型
            content = getIntent().getStringExtra(PAY_CONTENT);
            payParams = (RequestParams) getIntent().getSerializableExtra(PAY_PARAMS);
            fromOrderList = getIntent().getBooleanExtra(IS_FROM_USER_ORDER_LIST, false);
            userOrderCode = IntentUtils.getLongOrIntExtra(getIntent(), USER_ORDER_CODE, -1L);
            // Only a success callback sets this back to true.
            paySuccess = false;
            lotteryBean = (ConfirmLotteryBean) getIntent().getSerializableExtra("payment_lottery_bean");
        }

        // Focus goes to the password field so typed characters reach the watcher at once.
        mTvPassWordEdit.requestFocus();

        hidePasswordDots();

        // Every pay type that has a submit branch below gets this header: the amount view is
        // swapped for a fixed string, the input tip and pay title are hidden, and content is
        // formatted into an HTML string resource for the remaining-money line.
        if (typeFlag == 8 || typeFlag == 15 || typeFlag == 99 ||
                typeFlag == 31 || typeFlag == 32) {
            mTvTotalMoney.setVisibility(View.GONE);
            mTvTotalMoney1.setVisibility(View.VISIBLE);
            mTvTotalMoney1.setText(R.string.amv);
            mInputTip.setVisibility(View.INVISIBLE);
            mPayTittleTip.setVisibility(View.GONE);// 支付
            mTvRemainingMoney.setText(Html.fromHtml(ResourceUtil.getFormattedString(R.string.amw, content)));
        }

        mTvPassWordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Hiding all dots first lets deletions shrink the visible count; the switch then
                // re-shows one dot per character, e.g. three characters show dots 1 to 3.
                hidePasswordDots();

                payPassword = s + "";
                // An empty field leaves every dot hidden; lengths above six match no case, so no
                // dots show and nothing is submitted.
                if (!TextUtils.isEmpty(payPassword)) {
                    switch (payPassword.length()) {
                        case 1:
                            mLlPassWord1.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                            mLlPassWord1.setVisibility(View.VISIBLE);
                            mLlPassWord2.setVisibility(View.VISIBLE);
                            break;

                        case 3:
                            mLlPassWord1.setVisibility(View.VISIBLE);
                            mLlPassWord2.setVisibility(View.VISIBLE);
                            mLlPassWord3.setVisibility(View.VISIBLE);
                            break;

                        case 4:
                            mLlPassWord1.setVisibility(View.VISIBLE);
                            mLlPassWord2.setVisibility(View.VISIBLE);
                            mLlPassWord3.setVisibility(View.VISIBLE);
                            mLlPassWord4.setVisibility(View.VISIBLE);
                            break;

                        case 5:
                            mLlPassWord1.setVisibility(View.VISIBLE);
                            mLlPassWord2.setVisibility(View.VISIBLE);
                            mLlPassWord3.setVisibility(View.VISIBLE);
                            mLlPassWord4.setVisibility(View.VISIBLE);
                            mLlPassWord5.setVisibility(View.VISIBLE);
                            break;

                        // Submission fires each time the length becomes exactly six, so deleting
                        // one character and typing another submits again with the new password.
                        case 6:
                            mLlPassWord1.setVisibility(View.VISIBLE);
                            mLlPassWord2.setVisibility(View.VISIBLE);
                            mLlPassWord3.setVisibility(View.VISIBLE);
                            mLlPassWord4.setVisibility(View.VISIBLE);
                            mLlPassWord5.setVisibility(View.VISIBLE);
                            mLlPassWord6.setVisibility(View.VISIBLE);


                            // Balance payment: order-list callers pay the single user order,
                            // others send payParams with the order codes.
                            if (typeFlag == 8) {// 余额支付
                                if (fromOrderList) {
                                    submitPayment(ApiUrls.USER_ORDER_BALANCE_PAY);
                                } else {
                                    payByBalance();
                                }
                            } else if (typeFlag == 15) {// 绑定充值付款
                                if (fromOrderList) {
                                    String url = ApiUrls.USER_ORDER_CARD_PAY;
                                    submitPayment(url);
                                } else {
                                    payByBoundCard();
                                }
                            } else if (typeFlag == 99) {
                                payByLottery();
                            } else if (typeFlag == 31) {// 快速支付
                                payByCode();
                            } else if (typeFlag == 32) {// 刷新支付
                                payByRefresh();
                            }

                            break;
                    }
                }
            }
        });
    }

    /**
     * 隐藏全部密码框图
     */
    final void hidePasswordDots() {
        // INVISIBLE rather than GONE keeps all six slots in the layout while their dots are
        // hidden.
        mLlPassWord1.setVisibility(View.INVISIBLE);
        mLlPassWord2.setVisibility(View.INVISIBLE);
        mLlPassWord3.setVisibility(View.INVISIBLE);
        mLlPassWord4.setVisibility(View.INVISIBLE);
        mLlPassWord5.setVisibility(View.INVISIBLE);
        mLlPassWord6.setVisibility(View.INVISIBLE);
    }

    /**
     * Each of the three close views sets result 0, the value of RESULT_CANCELED, and finishes
     * without any request.
     */
    @OnClick({R.id.a_t, R.id.a_v, R.id.aa9})
    public void onClick(View v) {
        switch (v.getId()) {
            // 因为执行setResult,设置返回值为0,失败
            case R.id.a_t:// 设置关闭
            case R.id.a_v:
            case R.id.aa9:
                setResult(0);
                finish();
                break;
        }
    }

    /**
     * Pays one user order at the given endpoint with the password and userOrderCode; success
     * toasts, sets paySuccess and finishes without parsing the reply body.
     */
    final void submitPayment(String api) {
        RequestParams params = new RequestParams();

        params.put("PayPwd", payPassword);
        params.put("OrderCode", userOrderCode);
        params.put("key_rsa_encrypt", AppConfig.pushEnabled);

        // showProgressDialog receives what postJson returns; both callbacks close it before doing
        // anything else.
        showProgressDialog(RequestManager.getInstance(this).postJson(api, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject obj) {
                closeProgressDialog();
                ToastUtil.showStringResource(PaymentDialogActivity.this, R.string.alr);

                paySuccess = true;
                finishWithResult();
            }

            @Override
            public void onError(int code, String errorMsg) {
                closeProgressDialog();
                // On error the dialog stays open with the typed password, so the user must edit
                // the field to retry.
                ToastUtil.showText(PaymentDialogActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
            }
        }), true);
    }

    /**
     * 余额支付
     */
    final void payByBalance() {
        // Adds the password and the order codes to the payParams read from the intent, so that
        // extra must be present for this path.
        payParams.put("PayPwd", payPassword);
        payParams.put("OrderCodes", buildOrderCodesArray());

        // PaymentRequests2 posts the params; the reply text is parsed into BeanPay, and a null
        // parse counts as failure with a generic error toast.
        showProgressDialog(PaymentRequests2.submitPaymentParams(this, payParams, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {
                closeProgressDialog();

                BeanPay bean = PaymentRequests2.parsePay(result.toString());
                if (bean != null) {
                    paySuccess = true;
                    payResult = bean;
                    finishWithResult();
                } else {
                    ToastUtil.showText(PaymentDialogActivity.this, getString(R.string.ab2));
                }
            }

            @Override
            public void onError(int type, String error) {
                closeProgressDialog();
                ToastUtil.showText(PaymentDialogActivity.this, BaseApiHelper.parseErrorMessage(error));
            }
        }), false);
    }

    /**
     * 绑定充值付款
     */
    final void payByBoundCard() {
        // Same steps as payByBalance, but the params go through submitRsaPaymentParams.
        payParams.put("PayPwd", payPassword);
        payParams.put("OrderCodes", buildOrderCodesArray());

        showProgressDialog(PaymentRequests2.submitRsaPaymentParams(this, payParams, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {
                closeProgressDialog();

                BeanPay bean = PaymentRequests2.parsePay(result.toString());
                if (bean != null) {
                    paySuccess = true;
                    payResult = bean;
                    finishWithResult();
                } else {
                    ToastUtil.showText(PaymentDialogActivity.this, getString(R.string.ab2));
                }
            }

            @Override
            public void onError(int type, String error) {
                closeProgressDialog();
                ToastUtil.showText(PaymentDialogActivity.this, BaseApiHelper.parseErrorMessage(error));
            }
        }), false);
    }

    final void payByLottery() {
        // Puts the password on the intent's lotteryBean, serializes the whole bean with Gson and
        // sends it as the JSON body of a fresh payParams.
        lotteryBean.PayPassword = payPassword;
        String requestbody = new Gson().toJson(lotteryBean, new TypeToken<ConfirmLotteryBean>() {
        }.getType());
        payParams = new RequestParams();
        payParams.addJsonBody(requestbody);
        showProgressDialog(PaymentRequests2.submitCashPayParams(this, payParams, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {
                closeProgressDialog();

                // The reply is parsed as PayLotteryBean instead of BeanPay; a null parse shows the
                // generic error toast.
                PayLotteryBean bean = PaymentRequests2.parsePayLottery(result.toString());
                if (bean != null) {
                    paySuccess = true;
                    lotteryPayResult = bean;
                    finishWithResult();
                } else {
                    ToastUtil.showText(PaymentDialogActivity.this, getString(R.string.ab2));
                }
            }

            @Override
            public void onError(int type, String error) {
                closeProgressDialog();
                ToastUtil.showText(PaymentDialogActivity.this, BaseApiHelper.parseErrorMessage(error));
            }
        }), false);
    }

    final void payByCode() {
        // Sends payParams plus the password and the key_rsa_encrypt entry to QUICK_PAY, then
        // parses the reply as BeanPay.
        payParams.put("PayPwd", payPassword);

        payParams.put("key_rsa_encrypt", AppConfig.pushEnabled);

        showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.QUICK_PAY, payParams, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {
                closeProgressDialog();
                BeanPay bean = PaymentRequests2.parsePay(result.toString());
                if (bean != null) {
                    paySuccess = true;
                    payResult = bean;
                    finishWithResult();
                } else {
                    ToastUtil.showText(PaymentDialogActivity.this, getString(R.string.ab2));
                }
            }

            @Override
            public void onError(int type, String error) {
                closeProgressDialog();
                ToastUtil.showText(PaymentDialogActivity.this, BaseApiHelper.parseErrorMessage(error));
            }
        }), false);
    }

    final void payByRefresh() {
        // Like payByCode but posted to REFRESH_PAY and without the key_rsa_encrypt entry.
        payParams.put("PayPwd", payPassword);

        showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.REFRESH_PAY, payParams, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {
                closeProgressDialog();
                BeanPay bean = PaymentRequests2.parsePay(result.toString());
                if (bean != null) {
                    paySuccess = true;
                    payResult = bean;
                    finishWithResult();
                } else {
                    ToastUtil.showText(PaymentDialogActivity.this, getString(R.string.ab2));
                }
            }

            @Override
            public void onError(int type, String error) {
                closeProgressDialog();
                ToastUtil.showText(PaymentDialogActivity.this, BaseApiHelper.parseErrorMessage(error));
            }
        }), false);
    }

    /**
     * Order-list callers get only RESULT_OK or RESULT_FIRST_USER with no data; finish() does not
     * return, so the typeFlag branch below also runs.
     */
    final void finishWithResult() {
        if (fromOrderList) {
            if (paySuccess) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                setResult(Activity.RESULT_FIRST_USER);
                finish();
            }
        }

        // On success, types 8, 15, 31 and 32 return payResult and type 99 returns lotteryPayResult
        // under result_data; any other type returns RESULT_OK with no data.
        if (paySuccess) {
            if (typeFlag == 15 || typeFlag == 8
                    || typeFlag == 31 || typeFlag == 32) {// 返回支付结果
                Intent intent = new Intent();
                intent.putExtra("result_data", payResult);
                setResult(Activity.RESULT_OK, intent);
            } else if (typeFlag == 99) {
                Intent intent = new Intent();
                intent.putExtra("result_data", lotteryPayResult);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK);
            }

            finish();
        } else {
            // On failure, types 8 and 15 return RESULT_CANCELED and every other type
            // RESULT_FIRST_USER.
            if (typeFlag == 15 || typeFlag == 8) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                setResult(Activity.RESULT_FIRST_USER);
            }

            finish();
        }
    }

    /**
     * Copies orderCodes into a JSONArray in list order, e.g. [12, 34] becomes [12,34]; null or
     * empty input gives an empty array.
     */
    private JSONArray buildOrderCodesArray() {
        JSONArray array = new JSONArray();
        if (orderCodes != null && orderCodes.size() > 0) {
            for (int i = 0; i < orderCodes.size(); i++) {
                array.put(orderCodes.get(i));
            }
        }
        return array;
    }
}
