/*
 * First step of paying an order by bank transfer or POS: it shows the order source, the total and
 * a tip chosen by pay type, and on confirm it submits the payment. Price, order type, product
 * count and pay type come from the starting Intent. A successful submit saves the returned serial
 * number and opens ActivityBankofTransferTwoStep with request code 1024. When that step returns
 * RESULT_OK this screen also finishes with RESULT_OK, while cancel and Back finish with
 * RESULT_CANCELED.
 */
package com.fendenix.advert.payment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * [银行转账||POS机]->第一步
 * 
 */
public class ActivityBankofTransferOneStep extends BaseActivity {

    public final static String ORDER_TYPE_KEY = "order_type_key";

    // 总价格
    public final static String TOTAL_PRICE_KEY = "total_price_key";

    // 订单数量
    public final static String PRODUCT_NUM_KEY = "product_num_key";
    /** 支付方式key **/
    public final static String TYPE = "type";

    /** 支付类型: 1 银行转账 2 POS机支付 **/
    public final static int TYPE_BANK = 1;
    public final static int TYPE_POS = 2;

    /**
     * Read from the Intent by initFromIntent; zero means the extra was missing.
     */
    double totalPrice;
    int orderType;
    private int productNum;
    /**
     * 1 selects the bank-transfer tip and payment code; any other value gets the POS tip and the
     * POS code.
     */
    int payType = 0;

    /**
     * Null until the first successful submit. After that it holds the returned serial number,
     * which any later submit sends to submitPayment.
     */
    String orderSerialNo = null;

    @ViewInject(R.id.g_)
    private TextView mSourceTv;
    @ViewInject(R.id.ga)
    private TextView mTotalMoneyTv;
    @ViewInject(R.id.gb)
    private TextView mTipTv;

    private void initFromIntent() {
        Intent i = getIntent();
        if (i != null) {
            totalPrice = i.getDoubleExtra(TOTAL_PRICE_KEY, 0);
            orderType = i.getIntExtra(ORDER_TYPE_KEY, 0);
            productNum = i.getIntExtra(PRODUCT_NUM_KEY, 0);
            payType = i.getIntExtra(TYPE, 0);
        }
        // Any missing or zero extra shows the cancelable message, and the fields keep their zero
        // defaults.
        if (i == null || totalPrice==0 ||  orderType==0|| productNum==0|| payType==0) {
            showCancelableMsg(getString(R.string.u1), R.string.q);
        }
    }

    private void showOrderInfo() {
        setTitle(R.string.ul);
        mTotalMoneyTv.setText(" ¥ "+ MoneyUtils.format(totalPrice,2));
        mSourceTv.setText(PaymentRequests2.getOrderSourceName(orderType));
        // Only TYPE_BANK gets R.string.uq; every other pay type shows R.string.ut.
        mTipTv.setText(payType==TYPE_BANK?R.string.uq:R.string.ut);
    }

    private void submitTransfer() {
        // The payment method code sent is 3 for bank transfer and 9 otherwise. The value
        // submitPayment returns is handed to showProgressDialog.
        showProgressDialog(PaymentRequests2.submitPayment(ActivityBankofTransferOneStep.this,
                orderType, orderSerialNo, productNum,
                payType==TYPE_BANK? 3 : 9, -1L,
                new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String message) {
                closeProgressDialog();
                ToastUtil.showText(ActivityBankofTransferOneStep.this, BaseApiHelper.parseErrorMessage(message));
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgressDialog();
                // A reply that parsePay cannot turn into a BeanPay produces a toast and keeps the
                // user on this screen.
                BeanPay pay = PaymentRequests2.parsePay(json.toString());
                if (pay != null) {
                    orderSerialNo = pay.OrderSerialNo;
                    // The extras keys are step two's own constants so both screens agree; the
                    // product count is not passed on.
                    startActivityForResult(new Intent(ActivityBankofTransferOneStep.this,
                            ActivityBankofTransferTwoStep.class)
                            .putExtra(ActivityBankofTransferTwoStep.ORDER_NUM_KEY, pay.OrderSerialNo)
                            .putExtra(ActivityBankofTransferTwoStep.ORDER_TYPE_KEY, orderType)
                            .putExtra(ActivityBankofTransferTwoStep.TOTAL_PRICE_KEY, totalPrice)
                            .putExtra(ActivityBankofTransferTwoStep.TYPE, payType),
                            1024);
                } else {
                    ToastUtil.showText(ActivityBankofTransferOneStep.this,
                            getString(R.string.ab2));
                }
            }
        }), false);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.a2);

        // Extras must be read first, because showOrderInfo displays totalPrice, orderType and
        // payType.
        initFromIntent();
        showOrderInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1024 is the step-two request; a result other than RESULT_OK leaves this screen open so
        // the user can submit again.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK is passed up so the screen that started this one also sees success.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @OnClick({ R.id.gc, R.id.apf })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.apf:
            setResult(RESULT_CANCELED);
            finish();
            break;
        case R.id.gc:
            submitTransfer();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is treated as cancel: the result is set before finish, and super still handles the
        // key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 结束进程时返回标记
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
