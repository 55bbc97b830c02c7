/*
 * Sends the payment password through one of several request helpers, then hands a result back to
 * the calling screen. addViewIntoContent reads the consumer-bank flag, the order codes and
 * typeFlag from the intent, and resets paySuccess. Submitting checks the trimmed password and
 * calls submitPayment, which adds it to the RequestParams taken from the PAY_REQUEST_BEAN extra
 * and picks a helper by typeFlag. Most success callbacks set paySuccess, and payBean where there
 * is one, then call finishWithPayResult to turn typeFlag into a result code. The withdraw-cash and
 * publish flags instead open a follow-up screen for a result, and onActivityResult closes this
 * screen when that screen reports RESULT_OK.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishSuccessActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoRequests;
import com.fendenix.advert.mine.money.MyMoneyRequests;
import com.fendenix.advert.mine.money.WithdrawCashFinishActivity;
import com.fendenix.advert.mine.silver.SilverApi;
import com.fendenix.advert.payment.BeanPay;
import com.fendenix.advert.payment.PaymentRequests2;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailBean;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoRepository;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the payment password and sends it through the request chosen by the typeFlag extra. The
 * screen always closes through finishWithPayResult or onActivityResult, so the caller always
 * gets a result code.
 */
public class ConfirmPaymentPwdActivity extends BaseActivity {

    /**
     * Intent extra key for a boolean read in addViewIntoContent; its value is passed on to
     * MyMoneyRequests.requestEncrypted in the withdraw-cash branch.
     */
    public static final String IS_CONSUMER_BANK = "is_consumer_bank";
    /**
     * Values for the TYPE_FLAG extra. submitPayment picks its request by exact match, so a new
     * flag needs its own branch there and in finishWithPayResult.
     */
    public static final int FLAG_SELECTMAIN_GOLD = 1001;
    public static final int FLAG_PRODUCTORDER = 1002;
    public static final int FLAG_GIVE = 1003;
    public static final int FLAG_RETURN_DEPOSIT = 1004;
    public static final int FLAG_RETURN_WITHDRAW_CASH = 1005;
    public static final int FLAG_SELECTMAIN_SILVER = 1006;
    public static final int FLAG_SELECTMAIN_MIAODUI = 1007;
    public static final int FLAG_REFRESH_CATEGORY_INFO = 3002;
    public static final int FLAG_PUBLISH_CATEGORY_INFO = 3001;

    /**
     * Stays false when there is no intent or the extra is absent.
     */
    private boolean isConsumerBank = false;
    /**
     * 0 when the TYPE_FLAG extra is missing; 0 matches no branch in submitPayment, so PayPwd is
     * added but no request is sent.
     */
    private int typeFlag = 0;
    /**
     * Request code for WithdrawCashFinishActivity; when that screen returns RESULT_OK,
     * onActivityResult passes RESULT_OK on and closes this screen.
     */
    public static final int SHOW_RESULT = 2000; //成功
    /**
     * Request code for CategoryInfoPublishSuccessActivity; when that screen returns RESULT_OK,
     * onActivityResult closes this screen with the result code 302.
     */
    public static final int SHOW_RESULT_PUBLISH_CATEGORY_INFO = 4000; //发布分类信息成功
    /**
     * Extra holding the RequestParams that submitPayment reads again on every submit and adds
     * PayPwd to.
     */
    public static final String PAY_REQUEST_BEAN = "pay_request_bean";
    public static final String PAY_CODE = "pay_codes";
    public static final String PAY_PWD = "pay_pwd";
    /**
     * Key under which finishWithPayResult returns payBean for the gold, silver and miaodui flags.
     */
    public static final String RESULT_DATA = "result_data";
    public static final String TYPE_FLAG = "typeFlag";
    /**
     * Password field, bound by ViewInject to R.id.r0; checkPwdAndSubmit reads and trims it.
     */
    @ViewInject(R.id.r0)
    private EditTextDel mEtPwd;

    /**
     * Read from the "order_codes" extra with an unchecked cast to List<Long>; buildOrderCodesArray
     * turns it into the OrderCodes parameter.
     */
    private List<Long> orderCodes;
    /**
     * Target URL for the FLAG_GIVE request. It is replaced only when the params carry a non-empty
     * "url", so otherwise the value from an earlier submit is used.
     */
    private String url;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.bq);
        setTitle(R.string.mk);

        // orderCodes stays null when there is no intent or extra; buildOrderCodesArray then yields
        // an empty array.
        Intent intent = getIntent();
        if (intent != null) {
            isConsumerBank = intent.getBooleanExtra(IS_CONSUMER_BANK, false);
            orderCodes = (List<Long>) intent.getSerializableExtra("order_codes");
        }
        // readTypeFlag calls getIntent again without the null check used above.
        readTypeFlag();
    }

    private void readTypeFlag() {

        typeFlag = getIntent().getIntExtra(TYPE_FLAG, 0);
        // Starting from false means back and apf give RESULT_CANCELED until a request succeeds.
        paySuccess = false;
    }

    /**
     * fc submits, apf closes through finishWithPayResult so the result matches paySuccess, and
     * r1 opens the forgotten-password screen.
     */
    @OnClick({R.id.fc, R.id.apf, R.id.r1})
    private void onClick(View v) {
        Intent intent;

        switch (v.getId()) {

            // The submit view; an empty password stops in checkPwdAndSubmit with a toast.
            case R.id.fc:
                checkPwdAndSubmit();
                break;

            // Goes through finishWithPayResult rather than finish, so the result code follows
            // paySuccess.
            case R.id.apf:
                finishWithPayResult();
                break;

            case R.id.r1:
                intent = new Intent(ConfirmPaymentPwdActivity.this, ForgetPaymentPwdActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void checkPwdAndSubmit() {
        // Trimming means a password made only of spaces counts as empty: it shows the R.string.m0
        // toast and sends nothing.
        String pwd = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd))
            ToastUtil.showStringResource(this, R.string.m0);
        else {
            submitPayment(pwd);

        }
    }

    private void submitPayment(String pwd) {
        RequestParams pmp;
        // The caller must supply this extra; if it is null, the put below throws a
        // NullPointerException.
        pmp = (RequestParams) getIntent().getSerializableExtra(PAY_REQUEST_BEAN);
        pmp.put("PayPwd", pwd);
        // Gold and silver share submitPaymentParams; miaodui below sends the same parameters
        // through submitRsaPaymentParams.
        if (typeFlag == FLAG_SELECTMAIN_GOLD || typeFlag == FLAG_SELECTMAIN_SILVER) {
            // Example: orderCodes [5, 9] is sent as the JSON array [5,9]; a null or empty list is
            // sent as [].
            pmp.put("OrderCodes", buildOrderCodesArray());
            showProgressDialog(PaymentRequests2.submitPaymentParams(this,
                    pmp, new ApiCallback<JSONObject>(this) {

                        @Override
                        public void onError(int errorCode, String message) {
                            closeProgressDialog();
                            ToastUtil.showText(ConfirmPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(message));
                        }

                        @Override
                        public void onSuccess(JSONObject t) {
                            closeProgressDialog();
                            // If parsePay gives null, the screen shows R.string.ab2 and stays
                            // open, so the user can submit again.
                            BeanPay payBean = PaymentRequests2.parsePay(t.toString());
                            if (payBean != null) {
                                paySuccess = true;
                                // This must be stored before finishWithPayResult, which puts it
                                // into the result intent.
                                ConfirmPaymentPwdActivity.this.payBean = payBean;
                                finishWithPayResult();
                            } else {
                                ToastUtil.showText(ConfirmPaymentPwdActivity.this, getString(R.string.ab2));
                            }
                        }
                    }), false);
        } else if (typeFlag == FLAG_SELECTMAIN_MIAODUI) {
            pmp.put("OrderCodes", buildOrderCodesArray());
            showProgressDialog(PaymentRequests2.submitRsaPaymentParams(this,
                    pmp, new ApiCallback<JSONObject>(this) {

                        @Override
                        public void onError(int errorCode, String message) {
                            closeProgressDialog();
                            ToastUtil.showText(ConfirmPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(message));
                        }

                        @Override
                        public void onSuccess(JSONObject t) {
                            closeProgressDialog();
                            BeanPay payBean = PaymentRequests2.parsePay(t.toString());
                            if (payBean != null) {
                                paySuccess = true;
                                ConfirmPaymentPwdActivity.this.payBean = payBean;
                                finishWithPayResult();
                            } else {
                                ToastUtil.showText(ConfirmPaymentPwdActivity.this, getString
                                        (R.string.ab2));
                            }
                        }
                    }), false);
        } else if (typeFlag == FLAG_PRODUCTORDER) {
            // Posts the params to PRODUCT_ORDER_PAY; any success response shows R.string.aax and
            // closes with RESULT_OK, with no parsing of the body.
            showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.PRODUCT_ORDER_PAY, pmp, new ApiCallback<JSONObject>
                    (this) {
                @Override
                public void onError(int errorCode, String message) {
                    closeProgressDialog();
                    ToastUtil.showText(ConfirmPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(message));
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    closeProgressDialog();
                    ToastUtil.showStringResource(ConfirmPaymentPwdActivity.this, R.string.aax);
                    paySuccess = true;
                    finishWithPayResult();
                }
            }), true);
        } else if (typeFlag == FLAG_GIVE) {
            // The "url" entry is moved into the field and taken out of the params, so it picks the
            // endpoint and is not sent as a parameter.
            String u = (String) pmp.get("url");
            if (!TextUtils.isEmpty(u)) {
                this.url = u;
                pmp.remove("url");
            }
            showProgressDialog(SilverApi.requestApi(this, url, pmp, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int errorCode, String message) {
                    closeProgressDialog();
                    // 4004 opens a dialog whose first button leads to PhoneAuthActivity, 4005
                    // opens a dialog whose only button closes it, and any other code shows the
                    // message as a toast.
                    int code = BaseApiHelper.parseErrorCode(message);
                    String msg = BaseApiHelper.parseErrorMessage(message);
                    if (code == 4004) {
                        final OptionDialog dialog = new OptionDialog(ConfirmPaymentPwdActivity.this, msg, R.string.q);
                        dialog.setSecondButton(R.string.xn, new ButtonListener() {
                            @Override
                            public void onAction() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setFirstButton(R.string.xo, new ButtonListener() {
                            @Override
                            public void onAction() {
                                dialog.dismiss();
                                startActivity(new Intent(ConfirmPaymentPwdActivity.this, PhoneAuthActivity.class));
                            }
                        });
                        // The user can't close the dialog by tapping outside it, only with one of
                        // its buttons.
                        dialog.setCancelOnOutsideTouch(false);
                        dialog.show();
                    } else if (code == 4005) {
                        final OptionDialog dialog = new OptionDialog(ConfirmPaymentPwdActivity.this, msg, R.string.q);
                        dialog.setSecondButton(R.string.o, new ButtonListener() {
                            @Override
                            public void onAction() {
                                dialog.cancel();
                            }
                        });
                        dialog.setCancelOnOutsideTouch(false);
                        dialog.show();
                    } else
                        ToastUtil.showText(ConfirmPaymentPwdActivity.this, msg);

                }

                @Override
                public void onSuccess(JSONObject t) {
                    closeProgressDialog();
                    paySuccess = true;
                    // On success the message text is taken from the response through
                    // parseErrorMessage and shown before closing with RESULT_OK.
                    ToastUtil.showText(ConfirmPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(t));
                    finishWithPayResult();

                }
            }), true);
        } else if (typeFlag == FLAG_RETURN_WITHDRAW_CASH) {
            // This branch never sets paySuccess. On success it opens WithdrawCashFinishActivity
            // with request code SHOW_RESULT, and this screen closes once that screen returns
            // RESULT_OK.
            showProgressDialog(MyMoneyRequests.requestEncrypted(this, isConsumerBank
                    , pmp, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int errorCode, String message) {
                    closeProgressDialog();
                    ToastUtil.showText(ConfirmPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage(message));
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    closeProgressDialog();
                    JSONObject object = jsonObject.optJSONObject("Data");
                    // If Data is missing or has no OrderNumber, the progress dialog closes and
                    // nothing else happens, so the screen stays open.
                    if (object != null && object.has("OrderNumber")) {
                        // Stays "" if getString throws; the finish screen is still opened with
                        // that empty order number.
                        String orderNumber = "";
                        try {
                            orderNumber = object.getString("OrderNumber");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(ConfirmPaymentPwdActivity.this, WithdrawCashFinishActivity
                                .class);
                        intent.putExtra("order_number", orderNumber);
                        startActivityForResult(intent, SHOW_RESULT);
                    }
                }
            }), true);
        } else if (typeFlag == FLAG_PUBLISH_CATEGORY_INFO) {
            RequestParams params;
            // Builds the parameters from the CategoryInfoDetailBean extra and the raw password, so
            // pmp and the PayPwd put into it are not sent in this branch.
            if (getIntent() != null) {
                CategoryInfoDetailBean detailBean = (CategoryInfoDetailBean) getIntent().getSerializableExtra
                        ("category_info_publish_detail_bean");
                params = CategoryInfoRequests.buildSaveBean(detailBean, pwd);
            } else
                params = pmp;
            // Uses showProgress and closeProgress, not the progress-dialog pair used by the other
            // branches.
            showProgress(CategoryInfoRepository.request(this, params, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int errorCode, String message) {
                    closeProgress();
                    ToastUtil.showText(ConfirmPaymentPwdActivity.this, BaseApiHelper.parseErrorMessage
                            (message));
                    // A failure both shows a toast and passes the raw error message to
                    // CategoryInfoRepository.showActionDialog.
                    CategoryInfoRepository.showActionDialog
                            (ConfirmPaymentPwdActivity.this, message);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    closeProgress();
                    // paySuccess stays false; onActivityResult closes this screen with 302 once
                    // the success screen returns RESULT_OK.
                    Intent intent = new Intent(ConfirmPaymentPwdActivity.this, CategoryInfoPublishSuccessActivity.class);
                    startActivityForResult(intent, SHOW_RESULT_PUBLISH_CATEGORY_INFO);
                }
            }), false);
        } else if (typeFlag == FLAG_REFRESH_CATEGORY_INFO) {
            showProgressDialog(CategoryInfoRequests.requestSecure(this, pmp, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int errorCode, String message) {
                    closeProgressDialog();
                    ToastUtil.showText(ConfirmPaymentPwdActivity.this, BaseApiHelper
                            .parseErrorMessage(message));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // Set before finishWithPayResult so it returns RESULT_OK; the R.string.au6
                    // toast is shown after finish() has been called.
                    paySuccess = true;
                    closeProgressDialog();
                    finishWithPayResult();
                    ToastUtil.showStringResource(ConfirmPaymentPwdActivity.this, R.string.au6);
                }
            }), false);

        }

    }

    /**
     * paySuccess selects RESULT_OK or RESULT_CANCELED. On success, a flag with no branch here,
     * such as FLAG_RETURN_DEPOSIT, reaches finish() without calling setResult.
     */
    final void finishWithPayResult() {
        if (paySuccess) {
            if (typeFlag == FLAG_SELECTMAIN_GOLD || typeFlag == FLAG_SELECTMAIN_SILVER
                    || typeFlag == FLAG_SELECTMAIN_MIAODUI) {
                Intent intent = new Intent();
                // putExtra compiles here only because BeanPay is Serializable or Parcelable; the
                // caller reads it back under RESULT_DATA.
                intent.putExtra(RESULT_DATA, payBean);
                setResult(RESULT_OK, intent);
            } else if (typeFlag == FLAG_PRODUCTORDER) {
                setResult(RESULT_OK);
            } else if (typeFlag == FLAG_GIVE) {
                setResult(RESULT_OK);
            } else if (typeFlag == FLAG_REFRESH_CATEGORY_INFO) {
                setResult(RESULT_OK);
            }
            finish();

        } else {
            setResult(RESULT_CANCELED);
            finish();

        }
    }

    private JSONArray buildOrderCodesArray() {
        // Builds a new array on each call, adding the codes in list order.
        JSONArray array = new JSONArray();

        if (orderCodes != null && orderCodes.size() > 0) {
            for (int i = 0; i < orderCodes.size(); i++) {
                array.put(orderCodes.get(i));
            }
        }
        return array;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves this screen open, so
        // the user can try again or press back.
        if (requestCode == SHOW_RESULT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == SHOW_RESULT_PUBLISH_CATEGORY_INFO && resultCode == RESULT_OK) {
            // 302 is a custom result code that the caller must check for to learn that publishing
            // succeeded.
            setResult(302);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finishWithPayResult so the result code reflects paySuccess.
        // Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithPayResult();
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }

    /**
     * These are written by the request callbacks on success and read by finishWithPayResult.
     */
    BeanPay payBean;
    /**
     * Reset to false in readTypeFlag; only the success callbacks set it to true.
     */
    boolean paySuccess;
}
