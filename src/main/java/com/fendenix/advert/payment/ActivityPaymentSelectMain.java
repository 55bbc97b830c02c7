/*
 * Lets the user choose how to pay and then drives the payment to a result screen. It works in two
 * modes picked by the where_from extra: an order mode (whereFrom below 1) built from a BeanOrder,
 * and a pay-code mode (8, 15, and 99 for a lottery purchase) built from loose amounts. Startup
 * runs in order: addViewIntoContent inflates the layout, loadOrderInfo fetches the silver and cash
 * balances, and only then does initFromIntent read the extras, create every payment item under one
 * CheckOptionGroup and call refreshTitleAndPrices, which ends in refreshPayLayout. A pay tap goes
 * through onClick to payOrder, payConsumerOrder or payByPaymentType, which either post a request
 * at once or first open a password, password-setup or bank-transfer screen. Server replies become
 * a BeanPay handled by gotoPayPlatform, and outcomes come back through onActivityResult,
 * onNewIntent and onAlipayBack; a RESULT_OK from ActivityPaymentResult finishes this activity with
 * the chosen payment code.
 */
package com.fendenix.advert.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.main.mine.AccountTotalParser;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;
import com.fendenix.advert.watch.lottery.ConfirmLotteryBean;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three ids bound in onClick and as the AlipayCallback handed
 * to AlipayPayment in initFromIntent, so Alipay outcomes arrive in onAlipayBack.
 */
public class ActivityPaymentSelectMain extends BaseActivity implements View.OnClickListener, AlipayCallback {

    private final int payTypeOne = 1;
    private final int payTypeTwo = 2;
    private final int payTypeThree = 3;
    private final int payTypeFour = 4;
    /**
     * Request code for ActivityBankofTransferOneStep, which is opened for both the bank transfer
     * (3) and the kqpostransfer (9) choice; a RESULT_OK finishes this screen as a success.
     */
    private final int bankTransferRequestCode = 24;
    /**
     * Every launch of ActivityPaymentResult uses this code. Its RESULT_OK ends this screen
     * successfully, forwarding the returned intent with BUY_SUCCESS_EXTRA_KEY added, while any
     * other result leaves the user here.
     */
    private final int orderResultRequestCode = 11;
    public static final int MREQUESTCODE3 = 1023;
    public static final int MREQUESTCODE2 = 1024;
    /**
     * Used only when payOrder finds no payment password for a CurrencyType 2 order; on RESULT_OK
     * the password-confirm screen opens with the same parameters payOrder would have built.
     */
    private final int setPayPwdRequestCode = 102;
    /**
     * Password-confirm results share a handler with the PaymentDialogActivity codes below: the
     * returned intent must hold a BeanPay under result_data, which goes to gotoPayPlatform.
     */
    private final int confirmPayPwdRequestCode = 104;
    /**
     * Of these, 109, 110, 116 and 118 start PaymentDialogActivity, and 106 and 108 share its
     * handler. 111, 112 and 114 follow password setup and rerun payByPaymentType on success, 113
     * returns from the lottery dialog, and 115 and 117 start password setup from the order flows.
     */
    private final int requestCode105 = 105;
    private final int requestCode106 = 106;
    private final int requestCode107 = 107;
    private final int requestCode108 = 108;
    private final int requestCode109 = 109;
    private final int requestCode110 = 110;
    private final int requestCode111 = 111;
    private final int requestCode112 = 112;
    private final int requestCode113 = 113;
    private final int requestCode114 = 114;
    private final int requestCode115 = 115;
    private final int requestCode116 = 116;
    private final int requestCode117 = 117;
    private final int requestCode118 = 118;
    /**
     * Extra holding the BeanOrder. It is read only when where_from is not positive, and is ignored
     * unless the extra really is a BeanOrder.
     */
    public static final String ORDER_BEAN_KEY = "order_bean_key";
    /**
     * Result extra carrying the numeric code from getPaymentType at the moment this screen
     * finishes successfully.
     */
    public static final String BUY_SUCCESS_EXTRA_KEY = "buy_success_extra_key";
    /**
     * A new intent whose value for this key is 3 is ignored by onNewIntent: no toast and no result
     * screen.
     */
    public static final String BACK_PAY_TYPE = "back_pay_type";
    /**
     * Set only in the order-mode branch of initFromIntent. Paths guarded by whereFrom below 1, as
     * well as payOrder, payConsumerOrder and startBankTransferIfNeeded, need it non-null, which
     * holds only when the intent carried a BeanOrder.
     */
    BeanOrder order = null;

    @ViewInject(R.id.bmw)
    private TextView mCompanyNameTv;
    @ViewInject(R.id.bmu)
    private LinearLayout mOrderInfoItem; // subActivity
    @ViewInject(R.id.bmx)
    private FrameLayout mGoodsInfoLayout;
    @ViewInject(R.id.bmy)
    private LinearLayout mProductBuyNumParentLayout; // Hide if not applicable
    @ViewInject(R.id.bmz)
    private FrameLayout mProductBuyNumLayout;
    @ViewInject(R.id.bn0)
    private ImageView mProductBuyNumParentDriver;
    @ViewInject(R.id.bmr)
    private LinearLayout mConfirmPayItem; // subActivity
    @ViewInject(R.id.bn2)
    private LinearLayout mPayLayout;
    /**
     * Both total labels are given the same formatted string, from refreshTitleAndPrices and from
     * the quantity listener.
     */
    @ViewInject(R.id.bms)
    TextView mTotalMoneyTopTv;
    @ViewInject(R.id.bn1)
    TextView mTotalMoneyTv;
    @ViewInject(R.id.bn3)
    private Button mPayBtn;
    /**
     * Product row for order mode; the quantity listener calls updateCount on it to keep its count
     * in step with the picker.
     */
    OrderItemView productItem;
    private QuantityPicker buyNumberItem;
    /**
     * One group shared by every payment item. Its checked value is the only input getPaymentType
     * reads, so the current selection lives here and not in the items.
     */
    private CheckOptionGroup paymentSelection;
    private UnionPayPayment unionPayItem;
    private BankTransferPayment enterpriseAccountItem;
    private KqPosTransferPayment identityPayItem;
    private WeixinPayment weixinPayItem;
    AlipayPayment alipayItem;
    SilverAccountPayment silverPayItem;
    GoldAccountPayment passwordPayItem;
    CashAccountPayment cashIntegralItem;
    /**
     * Silver amount from the payment_silver extra, -1 when absent. It is shown in payContent,
     * compared with silverBalance to disable the pay button, and compared with silverLimit to
     * decide whether a password dialog is needed.
     */
    private double silverPayment;
    /**
     * Cash amount from payment_cash in pay-code mode, replaced by getTotalMoney in order mode when
     * refreshPayLayout runs; the posted availability checks compare it with cashBalance.
     */
    double cashPayment;
    /**
     * Layout selector, not the server code from getPaymentType. It is taken from payment_type in
     * pay-code mode, then overwritten by refreshPayLayout with order.CurrencyType in order mode or
     * with 3 for the lottery; it is also sent as result_type_key.
     */
    private int paymentType;
    private ArrayList<Long> orderCodes;
    /**
     * Server pay code, 0 until the pay_code extra or a BeanPay supplies one. A positive value
     * makes onClick skip the limit lookup, keeps the pay button enabled in refreshPayLayout and
     * selects the payCode branch of payByPaymentType.
     */
    private long payCode;
    /**
     * Silver amount at or above which a password dialog is required. It is 0 until
     * loadPayPwdCurrencyLimit succeeds and is reset to 0 when the dictionary lacks a SilverLimit
     * item, so then any silverPayment of 0 or more meets it.
     */
    long silverLimit;
    private int exchangeType = -1;
    private long productId;
    /**
     * -1 when absent. A value below 1 selects order mode, 99 selects the lottery purchase and any
     * other positive value selects pay-code mode; payByPaymentType acts only on 8, 15 and 99.
     */
    int whereFrom = -1;
    private ConfirmLotteryBean lotteryBean;
    /**
     * Amount summary shown by PaymentDialogActivity; empty when neither cash nor silver is
     * positive.
     */
    private String payContent;
    /**
     * Handle returned by PaymentRequests2.submitPayment, passed straight to showProgressDialog.
     */
    private String pendingRequest;
    /**
     * Set by each refreshPayLayout case: 3 for types 1 and 5, 1 for type 2, 2 for type 3 and 4 for
     * type 4.
     */
    private int payMode;

    /**
     * Builds the price text from a resource chosen by order.CurrencyType, so order must be set.
     * Type 3 truncates to a whole number, type 2 and the default use two decimals, and type 4
     * fills two slots: cash plus postage at two decimals, then the total truncated. Example: type
     * 4 with cashPrice 12.5, postage 3, ExchangeType 0 and totalMoney 200.7 passes 15.5 formatted
     * to two places and 200. No other type uses postage.
     */
    final String formatTotalPrice(double totalMoney, double cashPrice, double productPostage) {
        if (order.CurrencyType == 3)
            return MessageFormat.format(getString(R.string.u8), String.valueOf((long) totalMoney));
        else if (order.CurrencyType == 2)
            return MessageFormat.format(getString(R.string.u9), String.valueOf(MoneyUtils.format(totalMoney, 2)));
        else if (order.CurrencyType == 4) {
            // A nonzero ExchangeType drops postage, matching getPostageFee, which charges postage
            // only when ExchangeType is 0.
            if (order.ExchangeType != 0) {
                productPostage = 0.0;
            }
            return MessageFormat.format(getString(R.string.sk), String.valueOf(MoneyUtils.format(cashPrice
                    + productPostage, 2)), String.valueOf((long) totalMoney));
        } else {
            return MessageFormat.format(getString(R.string.u_), String.valueOf(MoneyUtils.format(totalMoney, 2)));
        }
    }

    /**
     * Silver pay-code submission for whereFrom 8 when no password dialog is needed. PayPwd is sent
     * empty and the order codes go as a JSON array. A parsed BeanPay continues in gotoPayPlatform;
     * an unparsable reply shows the generic ab2 message and a failed call shows the server's
     * message, both leaving the user here to tap again.
     */
    private void submitSilverPayment(RequestParams parameters) {
        parameters.put("PayPwd", "");
        parameters.put("OrderCodes",buildOrderCodesArray());
        showProgressDialog(PaymentRequests2.submitPaymentParams(this, parameters, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject obj) {
                closeProgressDialog();
                final BeanPay beanPay = PaymentRequests2.parsePay(obj.toString());
                if (beanPay != null) {
                    gotoPayPlatform(beanPay);
                } else {
                    ToastUtil.showText(ActivityPaymentSelectMain.this, getString(R.string.ab2));
                }
            }

            @Override
            public void onError(int httpCode, String result) {
                closeProgressDialog();
                ToastUtil.showText(ActivityPaymentSelectMain.this, BaseApiHelper.parseErrorMessage(result));
            }
        }), false);
    }

    /**
     * Lets PaymentDialogActivity collect the password and submit these same parameters (typeFlag
     * 8). Its RESULT_OK carries a BeanPay that onActivityResult hands to gotoPayPlatform under
     * requestCode110.
     */
    private void startSilverPaymentDialog(RequestParams parameters) {
        Intent intent = new Intent(this, PaymentDialogActivity.class);
        intent.putExtra("pay_content", payContent);
        intent.putExtra("pay_order_codes",orderCodes);
        intent.putExtra("typeFlag", 8);
        intent.putExtra("pay_params", parameters);

        startActivityForResult(intent, requestCode110);
    }

    /**
     * Cash counterpart of submitSilverPayment for whereFrom 15. It differs only in calling
     * submitRsaPaymentParams, with the same empty PayPwd, order-code array and reply handling.
     */
    private void submitCashPayment(RequestParams parameters) {
        parameters.put("PayPwd", "");
        parameters.put("OrderCodes",buildOrderCodesArray());
        showProgressDialog(PaymentRequests2.submitRsaPaymentParams(this, parameters, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject obj) {
                closeProgressDialog();
                final BeanPay beanPay = PaymentRequests2.parsePay(obj.toString());
                if (beanPay != null) {
                    gotoPayPlatform(beanPay);
                } else {
                    ToastUtil.showText(ActivityPaymentSelectMain.this, getString(R.string.ab2));
                }
            }

            @Override
            public void onError(int httpCode, String result) {
                closeProgressDialog();
                ToastUtil.showText(ActivityPaymentSelectMain.this, BaseApiHelper.parseErrorMessage(result));
            }
        }), false);
    }

    /**
     * Password dialog for whereFrom 15 (typeFlag 15), returning through requestCode109 to
     * gotoPayPlatform.
     */
    private void startCashPaymentDialog(RequestParams parameters) {
        Intent intent = new Intent(this, PaymentDialogActivity.class);
        intent.putExtra("pay_content", payContent);
        intent.putExtra("pay_order_codes",orderCodes);
        intent.putExtra("typeFlag", 15);
        intent.putExtra("pay_params", parameters);

        startActivityForResult(intent, requestCode109);
    }

    /**
     * Runs once the balance request ends, whether or not it succeeded, and fixes the mode for the
     * rest of the screen. It reads the extras, hides the order views outside order mode, creates
     * every payment item whatever the mode, and ends in refreshTitleAndPrices, so the items must
     * exist before that call. With no intent, whereFrom stays -1 and order mode is used.
     */
    final void initFromIntent() {
        Intent data = getIntent();
        if (data != null) {
            whereFrom = data.getIntExtra("where_from", -1);
            // Pay-code mode, where the amounts come as loose extras and no BeanOrder is read.
            // payContent puts cash first, then silver: cash 10 and silver 5 give the ah_ text, 10
            // and 5 formatted to two places with a plus sign between, then the or text. Silver
            // alone gives just its amount and the or text.
            if (whereFrom > 0 && whereFrom != 99) {
                payCode = IntentUtils.getLongOrIntExtra(data, "pay_code", 0L);
                exchangeType = data.getIntExtra("product_exchange_type", -1);
                // The cast is unchecked and the value may be null; buildOrderCodesArray sends an
                // empty array in that case.
                orderCodes = (ArrayList<Long>) data.getSerializableExtra("order_codes");
                paymentType = data.getIntExtra("payment_type", -1);
                silverPayment = data.getDoubleExtra("payment_silver", -1);
                cashPayment = data.getDoubleExtra("payment_cash", -1);
                productId = IntentUtils.getLongOrIntExtra(data, "product_id_key", 0L);
                mConfirmPayItem.setVisibility(View.GONE);
                mOrderInfoItem.setVisibility(View.GONE);
                StringBuffer buffer =new StringBuffer();
                if( cashPayment >0){
                    buffer.append(getString(R.string.ah_));
                    buffer.append(MoneyUtils.formatNumber(cashPayment,2,false));
                    if( silverPayment >0){
                        buffer.append("+");
                        buffer.append(MoneyUtils.formatNumber(silverPayment,2,false));
                        buffer.append(getString(R.string.or));
                    }
                }else if(silverPayment >0){
                    buffer.append(MoneyUtils.formatNumber(silverPayment,2,false));
                    buffer.append(getString(R.string.or));
                }
                payContent = buffer.toString();
            } else if (whereFrom == 99) {
                mConfirmPayItem.setVisibility(View.GONE);
                mOrderInfoItem.setVisibility(View.GONE);
                silverPayment = data.getDoubleExtra("payment_silver", -1);
                lotteryBean = (ConfirmLotteryBean) data.getSerializableExtra("payment_lottery_bean");
                payContent = MoneyUtils.format(silverPayment,2) + getString(R.string.or);
            } else {
                mConfirmPayItem.setVisibility(View.VISIBLE);
                mOrderInfoItem.setVisibility(View.VISIBLE);
                if (data.getSerializableExtra(ORDER_BEAN_KEY) instanceof BeanOrder) {
                    order = (BeanOrder) data.getSerializableExtra(ORDER_BEAN_KEY);
                }

            }
        }

        // The product row and quantity picker exist only in order mode, and refreshTitleAndPrices
        // uses them only under the same test.
        if (whereFrom < 1) {
            OrderItemInfo orderInfo = new OrderItemInfo();
            orderInfo.imageUrl = order.PictureUrl;
            orderInfo.title = order.ProductName;
            orderInfo.count = order.ShowCount;
            orderInfo.spec = order.Specification;
            // Shows the unit price with zero postage, unlike the totals, which pass order.Postage.
            orderInfo.price = formatTotalPrice(order.UnitPrice, order.CashPrice, 0D);
            productItem = new OrderItemView(this, order.OrderType, orderInfo);
            buyNumberItem = new QuantityPicker(this, order.ItemCount, order.ShowCount, order.RemainStock, isProductBuyNumEditable());
        }

        // Each item reports to this shared group through setListener; refreshPayLayout decides
        // which of their views are actually added.
        paymentSelection = new CheckOptionGroup();

        // This activity is both the host and the callback, which is how Alipay results reach
        // onAlipayBack.
        alipayItem = new AlipayPayment(this, this);
        alipayItem.setListener(paymentSelection);
        unionPayItem = new UnionPayPayment(this);
        unionPayItem.setListener(paymentSelection);
        enterpriseAccountItem = new BankTransferPayment(this);
        enterpriseAccountItem.setListener(paymentSelection);
        identityPayItem = new KqPosTransferPayment(this);
        identityPayItem.setListener(paymentSelection);
        weixinPayItem = new WeixinPayment(this);
        weixinPayItem.setListener(paymentSelection);
        silverPayItem = new SilverAccountPayment(this);
        silverPayItem.setListener(paymentSelection);
        passwordPayItem = new GoldAccountPayment(this);
        passwordPayItem.setListener(paymentSelection);
        cashIntegralItem = new CashAccountPayment(this);
        cashIntegralItem.setListener(paymentSelection);

        refreshTitleAndPrices();

    }

    /**
     * Sets the title for the mode. In order mode only, it fills the company name and totals, wires
     * the quantity listener and adds the product and picker views. It then rebuilds the payment
     * rows.
     */
    private void refreshTitleAndPrices(){
        if(whereFrom < 1){
            setTitle(R.string.t2);
        }else if( whereFrom == 99){
            setTitle(R.string.t4);
        }else{
            setTitle(R.string.t3);
        }


        if(whereFrom < 1) {
            mCompanyNameTv.setText(order.EnterpriseName);
            // Totals are UnitPrice and CashPrice times ShowCount: UnitPrice 30 and ShowCount 2
            // pass 60. order.Postage appears only for CurrencyType 4.
            mTotalMoneyTopTv.setText(formatTotalPrice(order.UnitPrice * order.ShowCount, order.CashPrice
                    * order.ShowCount, order.Postage));
            mTotalMoneyTv.setText(formatTotalPrice(order.UnitPrice * order.ShowCount, order.CashPrice
                    * order.ShowCount, order.Postage));
        }

        if (whereFrom < 1){
            // The picker reports two counts: quantity becomes ItemCount and drives the price,
            // while translated becomes ShowCount and the displayed count. Because
            // shouldRefreshPayMethods returns false, the payment rows are not rebuilt here.
            buyNumberItem.setListener(new QuantityListener() {
                @Override
                public void onQuantityChanged(int quantity, int translated) {
                    productItem.updateCount(translated);
                    mTotalMoneyTopTv.setText(formatTotalPrice(order.UnitPrice * quantity, order.CashPrice * quantity, order.Postage));
                    mTotalMoneyTv.setText(formatTotalPrice(order.UnitPrice * quantity, order.CashPrice * quantity, order.Postage));
                    order.ShowCount = translated;
                    order.ItemCount = quantity;
                    if (shouldRefreshPayMethods()){
                        refreshPayLayout();
                    }

                }
            });
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, used the same way for
            // every row this class adds.
            mGoodsInfoLayout.addView(productItem.createView(), -1, -2);
            // isProductBuyNumEditable returns false, so the quantity row and its divider are
            // hidden and the picker view is never added.
            if (!isProductBuyNumEditable()) {
                mProductBuyNumParentLayout.setVisibility(View.GONE);
                mProductBuyNumParentDriver.setVisibility(View.GONE);
            } else {
                mProductBuyNumLayout.addView(buyNumberItem.createView(), -1, -2);
            }
        }

        refreshPayLayout();
    }

    /**
     * Clears and rebuilds the payment rows for the current paymentType. In order mode it first
     * takes paymentType from order.CurrencyType and cashPayment from getTotalMoney, and the
     * lottery mode forces type 3. Any type outside 1 to 5, such as the -1 default, leaves the list
     * empty.
     */
    final void refreshPayLayout(){
        double silverAmount = 0;
        mPayLayout.removeAllViews();
        if( whereFrom < 1){
            paymentType = order.CurrencyType;
            cashPayment = getTotalMoney();
        }
        else if( whereFrom == 99){
            paymentType = 3;
        }
        switch (paymentType) {
            case 1: {
                mPayLayout.addView(alipayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(weixinPayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(unionPayItem.createView(-1, 0, 0), -1, -2);
                // The bank transfer and kqpostransfer rows are offered only when the logged-in
                // account has EnterpriseStatus 4 or IdentityStatus 1; AppConfig.currentLogin must
                // be set here.
                if (AppConfig.currentLogin.EnterpriseStatus == 4 || AppConfig.currentLogin.IdentityStatus == 1) {
                    mPayLayout.addView(createDivider(true));
                    mPayLayout.addView(enterpriseAccountItem.createView(-1, 0, 0), -1, -2);
                    mPayLayout.addView(createDivider(true));
                    mPayLayout.addView(identityPayItem.createView(-1, 0, 0), -1, -2);
                }
                // Queued with post so the availability calls run after this method returns. In
                // pay-code mode a short cash balance, say 20 against 35.5, turns Alipay on and the
                // cash account off.
                mPayLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if( whereFrom > 0){
                            if( cashBalance < cashPayment){
                                alipayItem.setAvailable(true);
                                cashIntegralItem.setAvailable(false);
                            }else{
                                cashIntegralItem.setAvailable(true);
                            }
                        }else{
                            alipayItem.setAvailable(true);
                        }
                    }
                });
                payMode = 3;
                break;
            }
            case 2: {
                mPayLayout.addView(passwordPayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        passwordPayItem.setAvailable(true);
                    }
                });
                payMode = 1;
                break;
            }
            // Silver account only. In pay-code and lottery modes the row shows silverPayment
            // against silverBalance with limit type 3; in order mode it gets limit type -1 and
            // zero amounts.
            case 3: {
                double remain;
                int limitType;
                if (whereFrom > 0){
                    silverAmount = silverPayment;
                    remain = silverBalance;
                    limitType = 3;
                } else {
                    remain = 0;
                    limitType = -1;
                }
                mPayLayout.addView(silverPayItem.createView(limitType,
                        silverAmount, remain), -1, -2);
                mPayLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        silverPayItem.setAvailable(true);
                    }
                });
                payMode = 2;
                // With no pay code yet, a silver balance below the amount disables the pay button;
                // for example, a balance of 50 against a payment of 80.
                if (silverBalance < silverPayment && payCode <= 0) {
                    mPayBtn.setEnabled(false);
                }
                break;
            }
            case 4: {// 现银现金账户支付
                double amount;
                boolean drawLeft;
                double remain;
                int limitType;
                if (whereFrom > 0) {
                    amount = silverPayment;
                    drawLeft = false;
                    remain = silverBalance;
                    limitType = 3;
                } else {
                    drawLeft = true;
                    remain = 0;
                    amount = 0;
                    limitType = -1;
                }
                mPayLayout.addView(silverPayItem.createView(limitType, amount, remain), -1, -2);
                // Full-width divider under the silver row in pay-code mode, inset in order mode.
                mPayLayout.addView(createDivider(drawLeft));

                // The locals are reused for the cash row. In pay-code mode they switch to
                // cashPayment, cashBalance and limit type 1, while in order mode the cash row
                // keeps limit -1 and zero amounts.
                if (whereFrom > 0) {
                    amount = cashPayment;
                    remain = cashBalance;
                    limitType = 1;
                }
                mPayLayout.addView(cashIntegralItem.createView(limitType, amount, remain), -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(alipayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(weixinPayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(unionPayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The silver row is turned off in this case; the cash-or-Alipay choice
                        // then follows the same balance rule as case 1.
                        silverPayItem.setAvailable(false);
                        if( whereFrom > 0){
                            if( cashBalance < cashPayment){
                                alipayItem.setAvailable(true);
                                cashIntegralItem.setAvailable(false);
                            }else{
                                cashIntegralItem.setAvailable(true);
                            }
                        }else{
                            alipayItem.setAvailable(true);
                        }

                    }
                });
                payMode = 4;
                if (silverBalance < silverPayment && payCode <= 0) {
                    mPayBtn.setEnabled(false);
                }
                break;
            }
            // Adds the cash account row with type 5, the order type, cashPayment and cashBalance,
            // then the three online methods. Unlike cases 1 and 4, the balance rule below applies
            // in every mode.
            case 5: {
                double gold = cashPayment;
                double gold2 = cashBalance;
                mPayLayout.addView(cashIntegralItem.createView(5, gold, gold2, order.OrderType),
                        -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(alipayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(weixinPayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.addView(createDivider(true));
                mPayLayout.addView(unionPayItem.createView(-1, 0, 0), -1, -2);
                mPayLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if( cashBalance < cashPayment){
                            alipayItem.setAvailable(true);
                            cashIntegralItem.setAvailable(false);
                        }else{
                            cashIntegralItem.setAvailable(true);
                        }
                    }
                });
                payMode = 3;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Thin separator that takes its height from dimension i and its colour from g; drawLeft adds a
     * left margin of dimension e so the line starts inset.
     */
    private View createDivider(boolean drawLeft) {
        View divider = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.i));
        divider.setBackgroundColor(getResources().getColor(R.color.g));
        if (drawLeft){
            params.leftMargin = (int) getResources().getDimension(R.dimen.e);
        }
        divider.setLayoutParams(params);
        return divider;
    }


    /**
     * 获取支付类型
     */
    private int getPaymentType() {
        // Maps the checked value to the numeric code sent as PaymentType or CashPayType and
        // switched on in gotoPayPlatform; for example, weixin gives 4 and cashaccount gives 11. No
        // group, no checked value or an unknown value gives -1.
        if (paymentSelection != null && paymentSelection.getCheckedValue() != null)
            if (paymentSelection.getCheckedValue().equals("alipay"))
                return 2;
            else if (paymentSelection.getCheckedValue().equals("unionpay")) {
                return 1;
            } else if (paymentSelection.getCheckedValue().equals("weixin")) {
                return 4;
            } else if (paymentSelection.getCheckedValue().equals("banktransfer")) {
                return 3;
            } else if (paymentSelection.getCheckedValue().equals("kqpostransfer")) {
                return 9;
            } else if (paymentSelection.getCheckedValue().equals("silveraccount")) {
                return 0;
            } else if (paymentSelection.getCheckedValue().equals("goldaccount")) {
                return -3;
            } else if (paymentSelection.getCheckedValue().equals("cashaccount")) {
                return 11;
            }
        return -1;
    }

    /**
     * 是否开启对公转账类型支付
     */
    private boolean startBankTransferIfNeeded() {
        // Returns true only when a method other than the two transfers is chosen. No choice shows
        // a toast. Bank transfer (3) and kqpostransfer (9) both open
        // ActivityBankofTransferOneStep, with type 1 or 2, and stop the tap there. The total sent
        // is UnitPrice times ShowCount, without postage.
        if (getPaymentType() == -1) {
            ToastUtil.showText(this, "请选择一项支付方式");
            return false;
        } else if (getPaymentType() == 3) {
            startActivityForResult(new Intent(this, ActivityBankofTransferOneStep.class)
                            .putExtra("order_type_key", order.OrderType)
                            .putExtra("product_num_key", order.ItemCount)
                            .putExtra("type", 1)
                            .putExtra("total_price_key", (order.UnitPrice * order.ShowCount)),
                    bankTransferRequestCode);
            return false;
        } else if (getPaymentType() == 9) {
            startActivityForResult(new Intent(this, ActivityBankofTransferOneStep.class)
                            .putExtra("order_type_key", order.OrderType)
                            .putExtra("product_num_key", order.ItemCount)
                            .putExtra("type", 2)
                            .putExtra("total_price_key", (order.UnitPrice * order.ShowCount)),
                    bankTransferRequestCode);
            return false;
        }
        return true;
    }

    /**
     * 支付商品订单流程
     */
    private void payOrder() {

        // Order-mode payment for non-consumer orders, keyed by currency. Type 2 needs a payment
        // password, type 5 paid from the cash account goes through the password dialog, and every
        // other type 1 or 5 choice posts at once. Types 3 and 4 send nothing from here.
        if (order.CurrencyType == 2) {// 金币支付
            if (AppConfig.currentLogin.SetPayPwdStatus == 1) {
                Intent intent = new Intent(this, ConfirmPaymentPwdActivity.class);
                intent.putExtra("typeFlag", 1001);
                RequestParams params = new RequestParams();
                // OrderType is sent as 7 whatever order.OrderType is; the setPayPwdRequestCode
                // handler builds the identical parameters.
                params.put("OrderType", 7);
                params.put("ItemCount", getItemCount());
                params.put("ProductId", order.ProductId);
                params.put("Specification", order.Specification);
                params.put("ExchangeType", order.ExchangeType);
                intent.putExtra("pay_request_bean", params);
                startActivityForResult(intent, confirmPayPwdRequestCode);
            } else {
                startActivityForResult(new Intent(this, BeforeSetPaymentPwdActivity.class),
                        setPayPwdRequestCode);
            }
        } else if (order.CurrencyType == 1 || order.CurrencyType == 5) {
            if (order.CurrencyType == 5 && getPaymentType() == 11) {
                // 账户支付广告下单
                if( AppConfig.currentLogin.SetPayPwdStatus == 1) {
                    RequestParams postData = new RequestParams();
                    postData.put("OrderType",order.OrderType);
                    postData.put("PaymentType",getPaymentType());
                    postData.put("ItemCount",getItemCount());
                    postData.put("AdvertCode",order.AdvertId);
                    postData.put("OrderSerialNo",order.OrderSerialNo);
                    Intent intent = new Intent(this, PaymentDialogActivity.class);
                    // The dialog text is UnitPrice times ItemCount with zero cash price and
                    // postage, which for CurrencyType 5 falls to the default two-decimal format.
                    intent.putExtra("pay_content", formatTotalPrice(order.UnitPrice * order.ItemCount, 0D, 0D));
                    intent.putExtra("pay_params", postData);
                    intent.putExtra("typeFlag", order.OrderType);
                    startActivityForResult(intent, requestCode116);
                }else{
                    startActivityForResult(new Intent(this, BeforeSetPaymentPwdActivity.class),
                            requestCode115);
                }


            } else {
                // Direct submission for every other type 1 or 5 choice. The reply's BeanPay
                // decides in gotoPayPlatform whether Alipay, UnionPay or the Weixin item is
                // started.
                pendingRequest = PaymentRequests2.submitPayment(this, order.OrderType,
                        order.OrderSerialNo, getItemCount(), getPaymentType(), order.AdvertId,
                        new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onSuccess(JSONObject obj) {
                                closeProgressDialog();
                                final BeanPay beanPay = PaymentRequests2.parsePay(obj.toString());
                                if (beanPay != null) {
                                    gotoPayPlatform(beanPay);
                                } else {

                                    ToastUtil.showText(ActivityPaymentSelectMain.this,
                                            getString(R.string.ab2));
                                }
                            }

                            @Override
                            public void onError(int httpCode, String result) {
                                closeProgressDialog();
                                ToastUtil.showText(ActivityPaymentSelectMain.this,
                                        BaseApiHelper.parseErrorMessage(result));
                            }
                        });
                showProgressDialog(pendingRequest, false);
            }

        }

    }

    /**
     * ItemCount rather than ShowCount is what the server receives as the count.
     */
    private int getItemCount() {
        return order.ItemCount;
    }

    private boolean isProductBuyNumEditable() {
        return false;
    }

    final boolean shouldRefreshPayMethods(){
        return false;
    }



    /**
     * ShowCount times CashPrice for order type 15, or times UnitPrice otherwise, plus postage.
     * Example: ShowCount 2, OrderType 7, UnitPrice 30, Postage 8 and ExchangeType 0 give 68; with
     * ExchangeType 1 the postage is dropped and the result is 60.
     */
    private double getTotalMoney() {
        return order.ShowCount
                * (order.OrderType == 15 ? order.CashPrice : order.UnitPrice)
                + getPostageFee();
    }

    /**
     * Postage counts only for order types 1, 7, 8 and 15, and only when ExchangeType is 0.
     */
    private double getPostageFee() {
        if ((order.OrderType == 1 || order.OrderType == 7
                || order.OrderType == 8 || order.OrderType == 15)
                && order.ExchangeType == 0) {
            return order.Postage;
        } else {
            return 0;
        }
    }

    /**
     * Balances from the account-total request, rounded to two places. They stay 0 if the request
     * fails, so any positive amount then counts as more than the balance.
     */
    double silverBalance = 0;
    double cashBalance = 0;

    /**
     * Fetches the account totals before anything else is set up. Both callbacks call
     * initFromIntent, so the screen is built either way, with zero balances after an error.
     */
    private void loadOrderInfo() {
        showProgress(RequestManager.getInstance(this).getJson(ApiUrls.accountTotal,
                        new ApiCallback<JSONObject>(this) {
                            @Override
                            public void onSuccess(JSONObject obj) {
                                closeProgress();
                                AccountTotalBean bean = AccountTotalParser.parseAccountTotal(obj
                                        .toString());
                                if (bean != null) {
                                    silverBalance = Double.parseDouble(MoneyUtils.format(
                                            bean.SilverIntegral, 2));
                                    String cash = MoneyUtils.formatNumber(bean.CashIntegral, 2, false);
                                    cashBalance = Double.parseDouble(cash);
                                }
                                initFromIntent();
                            }

                            @Override
                            public void onError(int httpCode, String result) {
                                closeProgress();
                                initFromIntent();
                            }
                        }),
                false);
    }

    /**
     * Looks up the PayPwdCurrencyLimit dictionary entry, asking for a cached copy, before a
     * pay-code payment. silverLimit is reset to 0 first and set only when the item code is
     * SilverLimit; payByPaymentType then runs with that limit.
     */
    final void loadPayPwdCurrencyLimit(){
        RequestParams postData = new RequestParams();
        postData.put("DictionaryCode","PayPwdCurrencyLimit");
        postData.put("need_cache_key", true);
        showProgress(RequestManager.getInstance(this).getJson(ApiUrls.dictionary,
                        postData,new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onSuccess(JSONObject obj) {
                                closeProgress();
                                SilverLimitBean bean = DictApi.parseSilverLimit(obj.toString());
                                silverLimit = 0;
                                if( bean!= null && bean.SilverLimit != null && bean.SilverLimit.ItemCode.equals("SilverLimit")){
                                    silverLimit = Long.parseLong(bean.SilverLimit.Value);
                                }
                                payByPaymentType();
                            }

                            @Override
                            public void onError(int httpCode, String result) {
                                closeProgress();
                                // On any error the message is shown and the user can tap pay
                                // again to repeat the request.
                                ToastUtil.showText(ActivityPaymentSelectMain.this,
                                        BaseApiHelper.parseErrorMessage(result));
                            }
                        }),
                false);
    }

    /**
     * Lottery purchase without a password dialog. The ConfirmLotteryBean is sent as a JSON body,
     * and a parsed PayLotteryBean goes straight to ActivityPaymentResult rather than through
     * gotoPayPlatform.
     */
    private void submitLotteryPayment() {
        Gson gson = new Gson();
        String data = gson.toJson(lotteryBean, new TypeToken<ConfirmLotteryBean>() {
        }.getType());
        RequestParams postData = new RequestParams();
        postData.addJsonBody(data);
        showProgressDialog(PaymentRequests2.submitCashPayParams(this, postData,
                        new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onSuccess(JSONObject obj) {
                                closeProgressDialog();
                                PayLotteryBean bean = PaymentRequests2.parsePayLottery(obj.toString());
                                if (bean != null) {
                                    startActivityForResult(new Intent(ActivityPaymentSelectMain.this, ActivityPaymentResult.class)
                                                    .putExtra("result_data", bean)
                                                    .putExtra("where_from", whereFrom),
                                            orderResultRequestCode);
                                } else {
                                    ToastUtil.showText(ActivityPaymentSelectMain.this, getString(R.string.ab2));
                                }
                            }

                            @Override
                            public void onError(int httpCode, String result) {
                                closeProgressDialog();
                                ToastUtil.showText(ActivityPaymentSelectMain.this,
                                        BaseApiHelper.parseErrorMessage(result));
                            }
                        }),
                false);
    }

    /**
     * Password dialog for the lottery (typeFlag 99); on RESULT_OK, onActivityResult forwards its
     * result_data to ActivityPaymentResult.
     */
    private void startLotteryPaymentDialog() {
        Intent intent = new Intent(this, PaymentDialogActivity.class);
        intent.putExtra("pay_content", payContent);
        intent.putExtra("payment_lottery_bean", lotteryBean);
        intent.putExtra("typeFlag", 99);
        startActivityForResult(intent, requestCode113);
    }

    /**
     * Dispatcher for pay-code and lottery payments; other whereFrom values do nothing. Cases 8 and
     * 15 follow one rule and differ only in their silver or cash submit, dialog and request codes.
     * With a pay code, only the cash account (11) needs a password. Without one, a set password
     * means the dialog for 11 or for silverPayment at or above silverLimit, and a direct submit
     * otherwise; with no password, 11, the silver account (0) or the limit lead to password setup
     * first. Example: limit 100, silverPayment 150 and a set password lead to the dialog.
     */
    final void payByPaymentType(){
        if (whereFrom == 8) {
            RequestParams parameters = new RequestParams();
            parameters.put("PayCode", payCode);
            parameters.put("ExchangeType", exchangeType);
            parameters.put("PaymentType", getPaymentType());
            if (payCode > 0) {
                if (getPaymentType() == 11) {// 现金账户
                    if (AppConfig.currentLogin != null
                            && AppConfig.currentLogin.SetPayPwdStatus == 1) {
                        startSilverPaymentDialog(parameters);
                    } else {
                        startActivityForResult(new Intent(this,
                                        BeforeSetPaymentPwdActivity.class),
                                requestCode112);
                    }
                } else {
                    submitSilverPayment(parameters);
                }
            } else {

                if (AppConfig.currentLogin != null
                        && AppConfig.currentLogin.SetPayPwdStatus == 1) {// 已设置密码
                    if( getPaymentType() == 11 || silverPayment>=silverLimit){
                        startSilverPaymentDialog(parameters);
                    }else{
                        submitSilverPayment(parameters);
                    }

                } else {// 未设置过密码
                    if (getPaymentType() == 11 || getPaymentType() == 0 || silverPayment>=silverLimit) {// 现银现金账户以及选择银币账户 跳到设置密码界面
                        // After setup returns RESULT_OK, onActivityResult calls this method again
                        // with the same selection, so the password-set branch then applies.
                        startActivityForResult(new Intent(this,
                                        BeforeSetPaymentPwdActivity.class),
                                requestCode112);
                    } else {
                        submitSilverPayment(parameters);
                    }
                }
            }
        } else if (whereFrom == 15) {
            RequestParams parameters = new RequestParams();
            parameters.put("PayCode", payCode);
            parameters.put("ExchangeType", exchangeType);
            parameters.put("PaymentType", getPaymentType());
            if (payCode > 0) {
                if (getPaymentType() == 11) {// 现金账户
                    if (AppConfig.currentLogin != null
                            && AppConfig.currentLogin.SetPayPwdStatus == 1) {
                        startCashPaymentDialog(parameters);
                    } else {
                        startActivityForResult(new Intent(this,
                                        BeforeSetPaymentPwdActivity.class),
                                requestCode111);
                    }
                } else {
                    submitCashPayment(parameters);
                }
            } else {
                if (AppConfig.currentLogin != null
                        && AppConfig.currentLogin.SetPayPwdStatus == 1) {// 已设置密码
                    if( getPaymentType() == 11 || silverPayment>=silverLimit){
                        startCashPaymentDialog(parameters);
                    }else{
                        submitCashPayment(parameters);
                    }
                } else {// 未设置过密码
                    if (getPaymentType() == 11 || getPaymentType() == 0 || silverPayment>=silverLimit) {// 现银现金账户以及选择银币账户 跳到设置密码界面
                        startActivityForResult(new Intent(this,
                                        BeforeSetPaymentPwdActivity.class),
                                requestCode111);
                    } else {
                        submitCashPayment(parameters);
                    }
                }
            }

        } else if(whereFrom == 99){
            // With a password set, silverPayment at or above the limit needs the dialog and a
            // smaller amount is submitted directly. Without a password the user sets one first,
            // and a successful setup reruns this method.
            if (AppConfig.currentLogin != null
                    && AppConfig.currentLogin.SetPayPwdStatus == 1) {// 已设置密码

                if(silverPayment>=silverLimit){
                    startLotteryPaymentDialog();
                }else{
                    submitLotteryPayment();
                }


            } else {//未设置密码跳到设置密码界面
                startActivityForResult(new Intent(this,BeforeSetPaymentPwdActivity.class),requestCode114);
            }
        }
    }
    /**
     * Copies orderCodes into a JSONArray; null or empty gives an empty array.
     */
    private JSONArray buildOrderCodesArray(){
        JSONArray array = new JSONArray();
        if(orderCodes != null && orderCodes.size() >0){
            for(int i=0;i<orderCodes.size();i++){
               array.put(orderCodes.get(i));
            }
        }
        return array;
    }

    /**
     * The layout goes in first because initFromIntent later uses its views; everything else waits
     * for the balance request.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.ow);
        loadOrderInfo();
    }

    /**
     * Finishes with RESULT_OK or RESULT_CANCELED; every shown caller passes true.
     */
    private void finishWithResult(boolean success, Intent data) {
        if (success) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }

    /**
     * Records server identifiers from the BeanPay, then acts on the chosen method. Alipay and
     * UnionPay need a non-empty Token, and the Weixin item gets its payload. The three account
     * codes (-3, 0 and 11) go straight to ActivityPaymentResult. Codes 3, 9 and -1 do nothing.
     */
    public void gotoPayPlatform(BeanPay beanPay) {
        if (whereFrom < 1) {
            order.OrderSerialNo = beanPay.OrderSerialNo;
            // Consumer orders (type 32) also carry an OrderCode and PayCode, which later result
            // screens send back.
            if (order.OrderType == 32) {
                order.OrderCode = beanPay.OrderCode;
                payCode = beanPay.PayCode;
            }
        } else {

            // Outside order mode a pay code is taken only when the reply has a positive one, so an
            // existing code is not cleared.
            if (beanPay != null && beanPay.PayCode > 0) {
                payCode = beanPay.PayCode;
            }
        }
        switch (getPaymentType()) {
            case 2:
                if (!TextUtils.isEmpty(beanPay.Token)){
                    alipayItem.startPay(beanPay.Token);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(beanPay.Token)){
                    unionPayItem.pay(beanPay.Token);
                }
                break;
            case 4:
                weixinPayItem.pay(beanPay.WeixinPayload);
                break;
            case -3:
                // Order mode sends the full order details. Pay-code mode sends productId,
                // whereFrom as the order type and the intent's paymentType.
                if (whereFrom < 1) {
                    startActivityForResult(
                            new Intent(this, ActivityPaymentResult.class)
                                    .putExtra("result_type_key", order.CurrencyType)
                                    .putExtra("order_type_key", order.OrderType)
                                    .putExtra("payment_type_key", -3)
                                    .putExtra("product_id_key", order.ProductId)
                                    .putExtra("advert_id_key", order.AdvertId)
                                    .putExtra("order_serial_num_key", order.OrderSerialNo)
                                    .putExtra("product_name_key", order.ProductName)
                                    .putExtra("product_num_key", order.ShowCount)
                                    .putExtra("total_money_key", getTotalMoney())
                                    .putExtra("exchange_type_key", order.ExchangeType)
                                    .putExtra("PayWaitSecond",order.PayWaitSecond)
                                    .putExtra("PayBonusLink",beanPay.PayBonusLink),
                            orderResultRequestCode);
                } else {
                    startActivityForResult(
                            new Intent(this, ActivityPaymentResult.class)
                                    .putExtra("payment_type_key", -3)
                                    .putExtra("product_id_key", productId)
                                    .putExtra("order_type_key", whereFrom)
                                    .putExtra("PayBonusLink",beanPay.PayBonusLink)
                                    .putExtra("exchange_type_key", exchangeType)
                                    .putExtra("result_type_key", paymentType),
                            orderResultRequestCode);
                }
                break;
            case 0:
                if (whereFrom < 1) {
                    startActivityForResult(
                            new Intent(this, ActivityPaymentResult.class)
                                    .putExtra("result_type_key", order.CurrencyType)
                                    .putExtra("order_type_key", order.OrderType)
                                    .putExtra("payment_type_key", 0)
                                    .putExtra("order_serial_num_key", order.OrderSerialNo)
                                    .putExtra("product_name_key", order.ProductName)
                                    .putExtra("product_num_key", order.ShowCount)
                                    .putExtra("product_id_key", order.ProductId)
                                    .putExtra("advert_id_key", order.AdvertId)
                                    .putExtra("total_money_key", getTotalMoney())
                                    .putExtra("exchange_type_key", order.ExchangeType)
                                    .putExtra("PayWaitSecond",order.PayWaitSecond)
                                    .putExtra("PayBonusLink",beanPay.PayBonusLink),
                            orderResultRequestCode);
                } else {
                    startActivityForResult(
                            new Intent(this, ActivityPaymentResult.class)
                                    .putExtra("payment_type_key", 0)
                                    .putExtra("order_type_key", whereFrom)
                                    .putExtra("pay_code", payCode)
                                    .putExtra("where_from",whereFrom)
                                    .putExtra("product_id_key", productId)
                                    .putExtra("PayBonusLink",beanPay.PayBonusLink)
                                    .putExtra("exchange_type_key", exchangeType)
                                    .putExtra("result_type_key", paymentType),
                            orderResultRequestCode);
                }
                break;
            case 11:
                if (whereFrom < 1) {
                    startActivityForResult(
                            new Intent(this, ActivityPaymentResult.class)
                                    .putExtra("result_type_key", order.CurrencyType)
                                    .putExtra("order_type_key", order.OrderType)
                                    .putExtra("payment_type_key", 11)
                                    .putExtra("product_id_key", order.ProductId)
                                    .putExtra("advert_id_key", order.AdvertId)
                                    .putExtra("order_serial_num_key", order.OrderSerialNo)
                                    .putExtra("product_name_key", order.ProductName)
                                    .putExtra("product_num_key", order.ShowCount)
                                    .putExtra("total_money_key", getTotalMoney())
                                    .putExtra("exchange_type_key", order.ExchangeType)
                                    .putExtra("order_code", order.OrderCode)
                                    .putExtra("PayWaitSecond",order.PayWaitSecond)
                                    .putExtra("pay_code", payCode)
                                    .putExtra("PayBonusLink",beanPay.PayBonusLink),
                            orderResultRequestCode);
                } else {
                    startActivityForResult(
                            new Intent(this, ActivityPaymentResult.class)
                                    .putExtra("payment_type_key", 11)
                                    .putExtra("product_id_key", productId)
                                    .putExtra("order_type_key", whereFrom)
                                    .putExtra("pay_code", payCode)
                                    .putExtra("where_from",whereFrom)
                                    .putExtra("PayBonusLink",beanPay.PayBonusLink)
                                    .putExtra("exchange_type_key", exchangeType)
                                    .putExtra("result_type_key", paymentType),
                            orderResultRequestCode);
                }
                break;
        }



    }

    /**
     * Routes child-screen results. Success screens finish this one, password setups rerun the
     * payment, and password dialogs continue in gotoPayPlatform; the lottery dialog and the
     * UnionPay result open ActivityPaymentResult. Non-OK results of the earlier groups are
     * ignored, and only the last branch calls super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == bankTransferRequestCode) {
            if (resultCode == RESULT_OK) {
                finishWithResult(true, new Intent().putExtra(BUY_SUCCESS_EXTRA_KEY, getPaymentType()));
            }
        } else if (requestCode == orderResultRequestCode) {
            // A returned intent is reused when present so its extras reach the caller along with
            // the payment code.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    data.putExtra(BUY_SUCCESS_EXTRA_KEY, getPaymentType());
                    finishWithResult(true, data);
                } else {
                    finishWithResult(true, new Intent().putExtra(BUY_SUCCESS_EXTRA_KEY, getPaymentType()));
                }
            }
        } else if (requestCode == setPayPwdRequestCode) {
            // The password was just set, so this continues with the same confirm screen payOrder
            // opens when a password already exists.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, ConfirmPaymentPwdActivity.class);
                intent.putExtra("typeFlag", 1001);
                RequestParams params = new RequestParams();
                params.put("OrderType", 7);
                params.put("ItemCount", getItemCount());
                params.put("ProductId", order.ProductId);
                params.put("Specification", order.Specification);
                params.put("ExchangeType", order.ExchangeType);
                intent.putExtra("pay_request_bean", params);
                startActivityForResult(intent, confirmPayPwdRequestCode);
            }
        }else if (requestCode == requestCode112 || requestCode == requestCode111 || requestCode == requestCode114) {// 设置密码回调
            // payByPaymentType reruns only when setup succeeded; a cancelled setup leaves the
            // selection in place for another tap.
            if (resultCode == RESULT_OK) {
                payByPaymentType();
            }
        } else if (requestCode == confirmPayPwdRequestCode || requestCode == requestCode106  || requestCode == requestCode108
                || requestCode == requestCode109 || requestCode == requestCode110 || requestCode == requestCode116 || requestCode == requestCode118) {// 与密码支付界面回调
            // A dialog that submitted successfully returns the BeanPay under result_data; a null
            // intent is ignored.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    BeanPay beanPay = (BeanPay) data.getSerializableExtra("result_data");
                    gotoPayPlatform(beanPay);
                }
            }
        } else {
            if (requestCode == requestCode113 && resultCode == RESULT_OK) {
                startActivityForResult(
                        new Intent(this, ActivityPaymentResult.class)
                                .putExtra("result_data", data.getSerializableExtra("result_data"))
                                .putExtra("where_from",whereFrom),
                        orderResultRequestCode);
            }

            if (requestCode == 10) {// 银联支付结果
                // pay_result is compared ignoring case. Success opens the result screen with the
                // mode's details, fail and cancel show a toast, and any other value does nothing.
                String payResult = data.getExtras().getString("pay_result");
                if (payResult.equalsIgnoreCase("success")) {// 支付成功
                    if (whereFrom < 1) {
                        startActivityForResult(
                                new Intent(this, ActivityPaymentResult.class)
                                        .putExtra("result_type_key", order.CurrencyType)
                                        .putExtra("order_type_key", order.OrderType)
                                        .putExtra("payment_type_key", 1)
                                        .putExtra("order_serial_num_key", order.OrderSerialNo)
                                        .putExtra("product_name_key", order.ProductName)
                                        .putExtra("product_num_key", order.ShowCount)
                                        .putExtra("product_id_key",  order.ProductId)
                                        .putExtra("advert_id_key", order.AdvertId)
                                        .putExtra("order_code", order.OrderCode)
                                        .putExtra("total_money_key", getTotalMoney())
                                        .putExtra("pay_code", payCode)
                                        .putExtra("exchange_type_key", order.ExchangeType),
                                orderResultRequestCode);
                    } else {
                        startActivityForResult(
                                new Intent(this, ActivityPaymentResult.class)
                                        .putExtra("result_type_key", paymentType)
                                        .putExtra("pay_code", payCode)
                                        .putExtra("where_from",whereFrom)
                                        .putExtra("product_id_key", productId)
                                        .putExtra("order_type_key", whereFrom)
                                        .putExtra("payment_type_key", 1)
                                        .putExtra("exchange_type_key", exchangeType),
                                orderResultRequestCode);
                    }
                } else if (payResult.equalsIgnoreCase("fail")) {// 支付失败
                    ToastUtil.showStringResource(this, R.string.vg);
                } else if (payResult.equalsIgnoreCase("cancel")) {// 支付取消
                    ToastUtil.showStringResource(this, R.string.vf);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * On success, opens ActivityPaymentResult with payment type 2 and the mode's details. On
     * failure, shows the same vg message as a UnionPay failure.
     */
    @Override
    public void onAlipayBack(boolean success) {
        if (success) {

            if (whereFrom > 0) {
                startActivityForResult(
                        new Intent(this, ActivityPaymentResult.class)
                                .putExtra("payment_type_key", 2)
                                .putExtra("order_type_key", whereFrom)
                                .putExtra("pay_code", payCode)
                                .putExtra("where_from",whereFrom)
                                .putExtra("product_id_key", productId)
                                .putExtra("exchange_type_key", exchangeType)
                                .putExtra("pay_code", payCode)
                                .putExtra("result_type_key", paymentType),
                        orderResultRequestCode);
            } else {
                startActivityForResult(
                        new Intent(this, ActivityPaymentResult.class)
                                .putExtra("result_type_key", order.CurrencyType)
                                .putExtra("order_type_key", order.OrderType)
                                .putExtra("pay_code", payCode)
                                .putExtra("payment_type_key", 2)
                                .putExtra("order_serial_num_key", order.OrderSerialNo)
                                .putExtra("product_id_key", order.ProductId)
                                .putExtra("advert_id_key", order.AdvertId)
                                .putExtra("order_code", order.OrderCode)
                                .putExtra("product_name_key", order.ProductName)
                                .putExtra("product_num_key", order.ShowCount)
                                .putExtra("total_money_key", getTotalMoney())
                                .putExtra("exchange_type_key", order.ExchangeType),
                        orderResultRequestCode);
            }


        } else {
            ToastUtil.showStringResource(this, R.string.vg);
        }
    }

    /**
     * apf closes the screen, while bmt and bn3 both pay. Pay-code and lottery taps without a pay
     * code fetch the silver limit first, and that callback calls payByPaymentType. Order taps must
     * pass the transfer check, then consumer orders (32) are split from the rest.
     */
    @OnClick({R.id.apf, R.id.bmt, R.id.bn3})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.bmt:
            case R.id.bn3:
                if (whereFrom > 0) {
                    if (payCode > 0){
                        payByPaymentType();
                    }else{
                        loadPayPwdCurrencyLimit();// 判断是出示设置密码界面还是密码输入界面
                    }
                } else{
                    if (startBankTransferIfNeeded()) {
                        if (order.OrderType == 32) {
                            payConsumerOrder();
                        } else {
                            payOrder();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 消费积分支付流程
     */
    private void payConsumerOrder() {
        // Consumer-order payment. The cash account needs a payment password, entered in
        // PaymentDialogActivity (requestCode118) or set first (requestCode117). Any other method
        // posts OrderCode, ConsumerId and ConsumerCode to consumerOrderPay and continues in
        // gotoPayPlatform.
        if (getPaymentType() == 11) {// 现金账户支付
            if (AppConfig.currentLogin.SetPayPwdStatus == 1) {
                RequestParams parameters = new RequestParams();
                parameters.put("OrderCode", order.OrderCode);
                parameters.put("ConsumerId", order.ConsumerId);
                parameters.put("ConsumerCode", order.ConsumerCode);
                parameters.put("CashPayType", getPaymentType());
                Intent intent = new Intent(this, PaymentDialogActivity.class);
                intent.putExtra("pay_content",
                        formatTotalPrice(order.UnitPrice * order.ItemCount, 0D, 0D));
                intent.putExtra("pay_params", parameters);
                intent.putExtra("typeFlag", order.OrderType);
                startActivityForResult(intent, requestCode118);
            } else {
                startActivityForResult(new Intent(this, BeforeSetPaymentPwdActivity.class),
                        requestCode117);
            }
        } else {
            RequestParams parameters = new RequestParams();
            parameters.put("OrderCode", order.OrderCode);
            parameters.put("ConsumerId", order.ConsumerId);
            parameters.put("ConsumerCode", order.ConsumerCode);
            parameters.put("CashPayType", getPaymentType());
            showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.consumerOrderPay, parameters,
                            new ApiCallback<JSONObject>(this) {

                                @Override
                                public void onSuccess(JSONObject obj) {
                                    closeProgressDialog();
                                    BeanPay beanPay = PaymentRequests2.parsePay(obj.toString());
                                    if (beanPay != null) {
                                        gotoPayPlatform(beanPay);
                                    } else {
                                        ToastUtil.showText(ActivityPaymentSelectMain.this,
                                                getString(R.string.ab2));
                                    }
                                }

                                @Override
                                public void onError(int httpCode, String result) {
                                    closeProgressDialog();
                                    ToastUtil.showText(ActivityPaymentSelectMain.this,
                                            BaseApiHelper.parseErrorMessage(result));
                                }
                            }),
                    false);

        }

    }

    /**
     * Handles a payment outcome delivered as a new intent. A BACK_PAY_TYPE of 3 ends here;
     * otherwise ERRCODE picks the toast, and when the extra is absent the -1000 default keeps the
     * vh text. Only code 0 opens ActivityPaymentResult, using getPaymentType in pay-code mode and
     * a fixed 4 in order mode.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the screen.
        setIntent(intent);
        if (intent.getIntExtra(BACK_PAY_TYPE, -1) == 3) {
            return;
        }
        String pay_result = getString(R.string.vh);
        int errorCode = intent.getIntExtra("ERRCODE", -1000);
        switch (errorCode) {
            case -5: // 不支持错误
                pay_result = getString(R.string.vm);
                break;
            case -4: // 用户拒绝错误
                pay_result = getString(R.string.vi);
                break;
            case -3: // 发送失败
                pay_result = getString(R.string.vl);
                break;
            case -2: // 用户取消
                pay_result = getString(R.string.vn);
                break;
            case -1: // 一般性错误
                pay_result = getString(R.string.vj);
                break;
            case 0: // 正确返回
                pay_result = getString(R.string.vk);
                break;
        }
        ToastUtil.showText(ActivityPaymentSelectMain.this, pay_result);
        if (errorCode == 0) { // 支付成功
            if (whereFrom > 0) {
                startActivityForResult(
                        new Intent(this, ActivityPaymentResult.class)
                                .putExtra("payment_type_key", getPaymentType())
                                .putExtra("order_type_key", whereFrom)
                                .putExtra("pay_code", payCode)
                                .putExtra("where_from",whereFrom)
                                .putExtra("product_id_key", productId)
                                .putExtra("exchange_type_key", exchangeType)
                                .putExtra("result_type_key", paymentType),
                        orderResultRequestCode);
            } else {
                startActivityForResult(
                        new Intent(this, ActivityPaymentResult.class)
                                .putExtra("result_type_key", order.CurrencyType)
                                .putExtra("order_type_key", order.OrderType)
                                .putExtra("payment_type_key", 4)
                                .putExtra("order_serial_num_key", order.OrderSerialNo)
                                .putExtra("pay_code", payCode)
                                .putExtra("order_code", order.OrderCode)
                                .putExtra("product_name_key", order.ProductName)
                                .putExtra("product_num_key", order.ShowCount)
                                .putExtra("total_money_key", getTotalMoney())
                                .putExtra("product_id_key", order.ProductId)
                                .putExtra("advert_id_key", order.AdvertId)
                                .putExtra("exchange_type_key", order.ExchangeType),
                        orderResultRequestCode);
            }
        }
    }
}
