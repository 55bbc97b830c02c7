/*
 * Second step of a bank-transfer or POS payment: the user enters an account name, a card number
 * and a trade time picked from date and time dialogs, then reports the transfer. Price, order
 * serial number, order type and pay type come from step one's Intent extras. Submitting runs
 * checkInputs, which stores the three inputs in fields, then reportTransfer, which sends them with
 * a call chosen by pay type. On success ActivityPaymentResult opens with request code 1024, and
 * its RESULT_OK finishes this screen with RESULT_OK, which in turn finishes step one.
 */
package com.fendenix.advert.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnPositionChangedListener;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;

/**
 * [银行转账||POS机]->第二步
 * 
 */
public class ActivityBankofTransferTwoStep extends BaseActivity {

    /** 订单总价格 **/
    public final static String TOTAL_PRICE_KEY = "total_price_key";
    /** 订单类型 **/
    public final static String ORDER_TYPE_KEY = "order_type_key";
    /** 订单流水号 **/
    public final static String ORDER_NUM_KEY = "ORDER_num_KEY";

    /** 支付方式key **/
    public final static String TYPE = "type";
    /** 支付类型: 1 银行转账 2 POS机支付 **/
    public final static int TYPE_BANK = 1;
    public final static int TYPE_POS = 2;

    /**
     * Filled only by the date and time pickers; checkInputs reads it as the trade time.
     */
    @ViewInject(R.id.gi)
    TextView mTradeTimeTv;
    @ViewInject(R.id.gf)
    private TextView mOrderNumberTv;

    private double totalPrice;
    private String orderNumber;
    private int orderType;
    private int payType = 0;

    @ViewInject(R.id.gg)
    private EditTextDel mBankPayNumTv;
    @ViewInject(R.id.ge)
    private EditTextDel mNameTv;

    /**
     * Set by checkInputs and read by reportTransfer, so they hold the values of the last
     * successful check.
     */
    private String accountName;
    private String cardNumber;
    private String tradeTime;

    /**
     * The literal extras keys here must match what ActivityPaymentResult reads; result_type_key is
     * always 0 on this path.
     */
    final void startResultActivity(String orderSerialNum) {
        Intent i = new Intent();
        i.setClass(this, ActivityPaymentResult.class);
        i.putExtra("result_type_key", 0);
        i.putExtra("order_serial_num_key", orderSerialNum);
        i.putExtra("order_type_key", orderType);
        i.putExtra("total_money_key", totalPrice);
        startActivityForResult(i, 1024);
    }

    private void initFromIntent() {
        orderNumber = null;
        Intent i = getIntent();
        if (i != null) {
            totalPrice = i.getDoubleExtra(TOTAL_PRICE_KEY, 0);
            orderNumber = i.getStringExtra(ORDER_NUM_KEY);
            orderType = i.getIntExtra(ORDER_TYPE_KEY, 0);
            payType = i.getIntExtra(TYPE, 0);
        }
        // orderNumber and payType are not checked here. A payType other than 1 or 2 makes
        // submitting do nothing, because reportTransfer handles only those two.
        if (i == null || totalPrice == 0.0 || orderType == 0) {
            showCancelableMsg(getString(R.string.u1), R.string.q);
        }
    }

    private void initTitleAndTip() {
        setTitle(R.string.um);
        // Shows one of two string resources, chosen by pay type; the order number itself appears
        // only in OrderInfoDialog.
        mOrderNumberTv.setText(payType==TYPE_BANK? R.string.sw :R.string.uu);
    }

    private boolean checkInputs() {
        // Checked in this order, stopping at the first empty field with that field's own toast.
        // Whitespace-only text counts as filled, because TextUtils.isEmpty tests only for null or
        // zero length.
        accountName = mNameTv.getText().toString();
        if (TextUtils.isEmpty(accountName)) {
            ToastUtil.showText(this, R.string.tv);
            return false;
        }
        cardNumber = mBankPayNumTv.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            ToastUtil.showText(this, R.string.tw);
            return false;
        }
        tradeTime = mTradeTimeTv.getText().toString();
        if (TextUtils.isEmpty(tradeTime)) {
            ToastUtil.showText(this, R.string.tx);
            return false;
        }
        return true;
    }

    private void reportTransfer() {

        // Both branches send the same arguments and handle the reply the same way; only the
        // PaymentRequests2 method differs.
        if (payType == TYPE_BANK) {
            showProgressDialog(PaymentRequests2.reportPaymentResult(
                    ActivityBankofTransferTwoStep.this, orderNumber,
                    tradeTime, cardNumber,
                    accountName,
                    new ApiCallback<JSONObject>(this) {
                        @Override
                        public void onError(int errorCode, String message) {
                            closeProgressDialog();
                            ToastUtil.showText(ActivityBankofTransferTwoStep.this, BaseApiHelper.parseErrorMessage(message));
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            closeProgressDialog();
                            BeanPay pay = PaymentRequests2.parsePay(json
                                    .toString());
                            if (pay != null) {
                                // The result screen opens before the inputs are cleared, so the
                                // fields are empty if the user comes back here.
                                startResultActivity(pay.OrderSerialNo);
                                clearInputs();
                            } else {
                                ToastUtil.showText(
                                        ActivityBankofTransferTwoStep.this,
                                        getString(R.string.u2));
                            }
                        }
                    }), false);

        } else if (payType == TYPE_POS) {
            showProgressDialog(PaymentRequests2.reportPaymentResultAsync(
                    ActivityBankofTransferTwoStep.this, orderNumber,
                    tradeTime, cardNumber,
                    accountName,
                    new ApiCallback<JSONObject>(this) {
                        @Override
                        public void onError(int errorCode, String message) {
                            closeProgressDialog();
                            ToastUtil.showText(ActivityBankofTransferTwoStep.this, BaseApiHelper.parseErrorMessage(message));
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            closeProgressDialog();
                            BeanPay pay = PaymentRequests2.parsePay(json
                                    .toString());
                            if (pay != null) {
                                startResultActivity(pay.OrderSerialNo);
                                clearInputs();
                            } else {
                                ToastUtil.showText(
                                        ActivityBankofTransferTwoStep.this,
                                        getString(R.string.u2));
                            }
                        }
                    }), false);
        }
    }

    final void clearInputs() {
        mTradeTimeTv.setText("");
        mBankPayNumTv.setText("");
        mNameTv.setText("");
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.a3);

        initFromIntent();
        initTitleAndTip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1024 is the result-screen request; anything other than RESULT_OK keeps this screen open.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({ R.id.gc, R.id.gd, R.id.gh, R.id.gi, R.id.gj, R.id.apf })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.apf:
            setResult(RESULT_CANCELED);
            finish();
            break;
        case R.id.gc:
            // checkInputs must pass first because it both validates the inputs and loads the
            // fields that reportTransfer sends.
            if (checkInputs()) {
                reportTransfer();
            }
            break;
        case R.id.gd:
            // Shows the order source name, the serial number and the total from MoneyUtils.format.
            new OrderInfoDialog(this, PaymentRequests2.getOrderSourceName(orderType),
                    orderNumber, MoneyUtils.format(totalPrice, 2)).show();
            break;
        case R.id.gh:
            new PaymentTipDialog(this, payType).show();
            break;
        case R.id.gi:
            showDateDiloag();
            break;
        case R.id.gj:
            // Dials a fixed number through PhoneUtil.
            PhoneUtil.call(this, "400-000-0000", -1);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 结束进程时返回标记
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDateDiloag() {
        // The date picker opens on today's date.
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        DataPickerDialog.showDatePickerWithTitle(
                ActivityBankofTransferTwoStep.this, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                new OnTimePickedListener() {
                    @Override
                    public void onTimePicked(int year, int month, int day,
                            int hour, int minute) {
                        // Fields are joined with hyphens and no zero padding, so day 5 stays "5".
                        // Writing the date replaces the whole field, dropping any earlier time.
                        String date = year + "" + "-" + month + "-" + day + "";
                        mTradeTimeTv.setText(date);
                        // The time is picked right after the date so the field ends up holding
                        // both.
                        showTimeDiloag();

                    }

                }, getString(R.string.u3));

    }

    public void showTimeDiloag() {
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        DataPickerDialog.showTimePickerDialog(
                ActivityBankofTransferTwoStep.this, true,
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                new OnPositionChangedListener() {
                    @Override
                    public void onPositionChanged(int hour, int minute) {
                        // Only minutes are padded: hour 9 and minute 5 give " 9:05".
                        String time = " " + hour
                                + ":"
                                + (minute < 10 ? "0" + minute : String
                                        .valueOf(minute));
                        // Appends to whatever the field already holds, normally the date that was
                        // just written.
                        mTradeTimeTv.setText(mTradeTimeTv.getText().toString()
                                + time);
                    }
                });

    }
}
