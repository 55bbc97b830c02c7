/*
 * Shows one mail order's details and runs the actions its status allows. addViewIntoContent reads
 * the order code and the caller's origin from the intent, requestOrderDetail fetches the order,
 * and refreshData fills the text views, fee box, spec fragment and buttons from it. The loaded
 * order in orderDetail is the shared state. onClick picks an action from the pressed button and
 * the order status, and each action starts another screen under its own request code.
 * onActivityResult turns that request code, the result and the status into a result code for the
 * caller, then finishes.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.order.mail.ApplyReturnMoney;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.PaymentDialogActivity;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantMailOrderDetailSpecFragment;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.json.JSONObject;

import java.util.ArrayList;

public class MyMailUserOrderDetailActivity extends BaseActivity
{
    /**
     * Order to load, read from the order_code extra with -1 when absent; it is also the order code
     * handed to the spec fragment.
     */
    private long orderCode;
    /**
     * Set from the loaded order's OrgCode in refreshData; while it is still 0, a tap on the
     * merchant row (a5k) does nothing.
     */
    private long enterpriseId;

    /**
     * Recreated on every refreshData and added into container a5o with the order code, shipping
     * name, shipping number and status as arguments.
     */
    private MerchantMailOrderDetailSpecFragment specFragment;

    /**
     * The bottom area has two layouts: mSubmit (a5b) alone, or mLeftBtn (a5d) and mRightBtn (a5e)
     * inside this wrapper; refreshData shows one of them by status.
     */
    @ViewInject(R.id.a5c)
    private LinearLayout mBtnWrapper;
    @ViewInject(R.id.a5f)
    private TextView mTvDetailOrderNumber;
    @ViewInject(R.id.a5g)
    private TextView mTvDetailOrderStatus;
    @ViewInject(R.id.a5h)
    private TextView mTvDetailOrderReceivePerson;
    @ViewInject(R.id.a5i)
    private TextView mTvDetailOrderReceivePersonTel;
    @ViewInject(R.id.a5j)
    private TextView mTvDetailOrderReceiveAddress;
    @ViewInject(R.id.a5l)
    private TextView mTvDetailOrderOrgName;
    @ViewInject(R.id.a5d)
    private Button mLeftBtn;
    @ViewInject(R.id.a5e)
    private Button mRightBtn;
    @ViewInject(R.id.a5b)
    private Button mSubmit;
    @ViewInject(R.id.a5n)
    private FeeInOrderView feeView;
    @ViewInject(R.id.a5m)
    private ListView mLvDetailProductListView;
    @ViewInject(R.id.a5a)
    private LinearLayout mSubmitWrapper;

    /**
     * Null until the first successful load; onClick checks it before dispatching any order action.
     */
    MyMailOrderDetailBean orderDetail;
    //列表点进来的,要屏蔽支付这个按钮
    private boolean fromOrderList = false;

    @Override
    public void addViewIntoContent()
    {
        addView(R.layout.dj);
        setTitle(R.string.akl);
        if (getIntent() != null)
        {
            orderCode = IntentUtils.getLongOrIntExtra(getIntent(), "order_code", -1L);
            // Any other origin value, or none (-1), leaves fromOrderList false.
            if (getIntent().getIntExtra("order_detail_where_from", -1) == 18){
                fromOrderList = true;
            }
        }
        // The first load passes true, so the progress view is shown.
        requestOrderDetail(true);
    }

    /**
     * Posts the order code, parses the JSON reply into orderDetail and hands it to refreshData.
     * showProgress chooses whether the request is tied to the progress view or only registered by
     * its key with the base activity.
     */
    final void requestOrderDetail(final boolean showProgress)
    {
        RequestParams params = new RequestParams();
        params.put("OrderCode", orderCode);
        String request = MailOrderApi.requestOrderList(this, params, new ApiCallback<JSONObject>(this)
        {

            @Override
            public void onError(int errorCode, String message)
            {
                closeProgress();
                // Server error code 4001 shows the failure view with the message and no retry; any
                // other error also toasts the message and offers a retry that reloads with
                // progress.
                int code = 4001;
                int temcode = BaseApiHelper.parseErrorCode(message);
                String messageStr = BaseApiHelper.parseErrorMessage(message);
                if (temcode == code)
                {
                    showFailedView(messageStr);
                }
                else
                {
                    ToastUtil.showText(MyMailUserOrderDetailActivity.this, messageStr);
                    showFailedView(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            requestOrderDetail(true);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(JSONObject callBackData)
            {
                closeProgress();
                // An empty body leaves orderDetail and the views unchanged.
                if (!TextUtils.isEmpty(callBackData.toString()))
                {
                    orderDetail = MailOrderApi.parseMailOrderDetail(callBackData.toString());
                    refreshData(orderDetail);
                }
            }
        });
        if (showProgress)
        {
            showProgress(request, false);
        }
        else
        {
            addRequestKey(request);
        }
    }

    private void payOrder()
    {
        openPaymentDialog();
    }

    /**
     * Runs only once an order is loaded. A user whose SetPayPwdStatus is 1 gets
     * PaymentDialogActivity, with typeFlag 8 in the exchange mall and 15 otherwise. Any other
     * user, or no login record, is sent to set a payment password first, under the same request
     * code 1022.
     */
    private void openPaymentDialog()
    {
        if (orderDetail != null) {
            if (AppConfig.currentLogin != null && AppConfig.currentLogin.SetPayPwdStatus == 1){
                Intent intent = new Intent(MyMailUserOrderDetailActivity.this, PaymentDialogActivity.class);
                if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
                    intent.putExtra("typeFlag", 8);
                }else{
                    intent.putExtra("typeFlag", 15);
                }
                StringBuilder builder = new StringBuilder();
                // Cash includes postage. Example: CashAmount 10, Postage 5 and SilverAmount 20
                // give ￥, formatted 15, +, formatted 20 and 银元; the silver part is left out when
                // silver is 0.
                double cash = orderDetail.CashAmount + orderDetail.Postage;
                double silver = orderDetail.SilverAmount;
                if (cash > 0)
                {
                    builder.append("￥" + MoneyUtils.formatMoney(cash, 2) + "+");
                }
                if (silver > 0)
                {
                    builder.append(MoneyUtils.formatMoney(silver, 2) + "银元");
                }
                intent.putExtra("pay_content", builder.toString());
                intent.putExtra("is_from_order_list", true);
                intent.putExtra("user_order_code", orderDetail.OrderCode);
                startActivityForResult(intent, 1022);
            }else{
                startActivityForResult(new Intent(MyMailUserOrderDetailActivity.this, BeforeSetPaymentPwdActivity.class), 1022);
            }
        }
    }

    /**
     * Sends a reminder request for the loaded order under a progress dialog; success and failure
     * both close the dialog and toast the message parsed from the reply.
     */
    private void sendOrderReminder()
    {
        if (orderDetail != null)
        {
            RequestParams params = new RequestParams();
            params.put("OrderCode", orderDetail.OrderCode);
            showProgressDialog(MailOrderApi.requestOrderRemind(this, params, new ApiCallback<JSONObject>(this)
            {
                @Override
                public void onSuccess(JSONObject callBackData)
                {
                    closeProgressDialog();
                    ToastUtil.showText(MyMailUserOrderDetailActivity.this,
                            BaseApiHelper.parseErrorMessage(callBackData));
                }

                @Override
                public void onError(int errorCode, String message)
                {
                    closeProgressDialog();
                    ToastUtil.showText(MyMailUserOrderDetailActivity.this, BaseApiHelper.parseErrorMessage(message));
                }
            }), true);
        }
    }

    private void applyForReturn()
    {
        // ApplyReturnMoney is opened here with isReturnMoney false under request code 1024.
        Intent intent = new Intent(MyMailUserOrderDetailActivity.this,ApplyReturnMoney.class);
        intent.putExtra("orderCode",orderDetail.OrderCode);
        intent.putExtra("isReturnMoney", false);
        startActivityForResult(intent, 1024);
    }

    private void goToPaymentSelect() {
        // pay_code carries the order's PayCode, while order_codes is a one-element list holding
        // its OrderCode.
        long orderCode = this.orderDetail.PayCode;
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(this.orderDetail.OrderCode);
        int where;
        // where_from is 15 only in the MIAO mall; the exchange mall and any other type use 8.
        if (MallConfig.mallType == MallType.EXCHANGE_MALL){
            where = 8;
        } else if (MallConfig.mallType == MallType.MIAO_MALL){
            where = 15;
        }else{
            where = 8;
        }
        double cashAmount = this.orderDetail.CashAmount + this.orderDetail.Postage;
        // Payment type 4 when cash plus postage is above zero, else 3; for example CashAmount 0
        // and Postage 6 still give 4.
        int paymentType = (cashAmount > 0) ? 4
                : 3;
        Intent intent = new Intent(this, ActivityPaymentSelectMain.class);
        // Only the first product's code is sent, or 0 when the order has no products.
        long productId = (this.orderDetail.Products != null && this.orderDetail.Products.size() > 0) ? this.orderDetail.Products.get(0).ProductCode : 0L;
        intent.putExtra("where_from", where);
        intent.putExtra("pay_code", orderCode);
        intent.putExtra("product_exchange_type", 0);
        intent.putExtra("payment_type", paymentType);
        intent.putExtra("order_codes", ids);
        intent.putExtra("payment_silver", this.orderDetail.SilverAmount);
        intent.putExtra("payment_cash", cashAmount);
        intent.putExtra("product_id_key", productId);
        startActivityForResult(intent, 1023);
    }

    private void applyForExchange()
    {
        // Same screen as applyForReturn, but with isReturnMoney true and request code 1027.
        Intent intent = new Intent(MyMailUserOrderDetailActivity.this,ApplyReturnMoney.class);
        intent.putExtra("orderCode",orderDetail.OrderCode);
        intent.putExtra("isReturnMoney", true);
        startActivityForResult(intent, 1027);
    }

    /**
     * Opens the first product's detail under request code 1026, flagged as silver type in the
     * exchange mall; an order without products does nothing.
     */
    private void viewProduct()
    {
        if (orderDetail.Products != null && orderDetail.Products.size() > 0)
        {
            Products product = orderDetail.Products.get(0);
            Intent intent = new Intent(MyMailUserOrderDetailActivity.this,SilverProductDetailActivity.class);
            intent.putExtra("product_id_key", product.ProductCode);
            intent.putExtra("silver_type_key", MallConfig.mallType == MallType.EXCHANGE_MALL);
            startActivityForResult(intent, 1026);
        }
    }

    /**
     * Return goods and appeal both reuse request code 1024, so onActivityResult handles them like
     * the return application.
     */
    private void returnGoods()
    {
        Intent intent = new Intent(MyMailUserOrderDetailActivity.this,MyMailOrderReturnGoodsActivity.class);
        intent.putExtra("order_code",orderDetail.OrderCode);
        startActivityForResult(intent, 1024);
    }

    private void sendAppeal()
    {
        Intent intent = new Intent(MyMailUserOrderDetailActivity.this,MyMailOrderSendAppealActivity.class);
        intent.putExtra("order_code",orderDetail.OrderCode);
        intent.putExtra("tag_order_need_appeal", false);
        intent.putExtra("tag_order_appeal_type", 0);
        startActivityForResult(intent, 1024);
    }

    /**
     * Maps the closed screen's request code, its result and the loaded status to the result code
     * handed back before finishing. The result starts at 277, which an OK result for status 202
     * keeps. Example: request 1024 comes back RESULT_OK with status 302, so the result is 279 and
     * the screen finishes; the same request cancelled returns early and the screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        int result = 277;
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any request except 1026 and 1023 lands here, which covers 1022, 1024
        // and 1027.
        if (resultCode == RESULT_OK && requestCode != 1026 && requestCode != 1023)
        {
            switch (orderDetail.Status)
            {
                case 202:
                    break;
                case 301:
                case 302:
                case 303:
                case 304:
                    result = 279;
                    break;
                case 402:
                    result = 275;
                    break;
                case 403:
                    result = 274;
                    break;
                default:
                    result = 0;
                    break;
            }
        }
        else if (requestCode == 1026)
        {
            switch (orderDetail.Status)
            {
                case 501:
                case 502:
                case 503:
                case 504:
                case 505:
                case 506:
                case 507:
                case 508:
                    result = 276;
                    break;
                default:
                    result = 0;
                    break;
            }
        } else if (requestCode == 1023) {
            if (resultCode == RESULT_OK) {
                switch (orderDetail.Status)
                {
                    case 101:
                    case 103:
                        result = 278;
                        break;
                    default:
                        result = 0;
                        break;
                }
            } else {
                result = 280;
            }
        } else {
            if (requestCode == 1022 ||
                    requestCode == 1024 ||
                    requestCode == 1027) {
                return;
            }
            result = 0;
        }
        setResult(result);
        finish();
    }

    /**
     * a5b is the single button, a5d and a5e are the left and right buttons, apf closes and a5k
     * opens the merchant's detail. Each order action is chosen by status, matching the buttons
     * refreshData showed; statuses with no case do nothing.
     */
    @OnClick({R.id.a5b, R.id.a5d, R.id.a5e, R.id.apf, R.id.a5k})
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.a5b:
                if (orderDetail != null)
                {
                    switch (orderDetail.Status)
                    {
                        case 101:
                        case 103:
                            // Statuses 101 and 103 open the payment chooser unless the order list
                            // opened this screen; then the click does nothing, and refreshData
                            // also disables the button for 101.
                            if (!fromOrderList){
                                goToPaymentSelect();
                            }
                            break;
                        case 201:
                            sendOrderReminder();
                            break;
                        case 501:
                        case 502:
                        case 503:
                        case 504:
                        case 505:
                        case 506:
                        case 507:
                        case 508:
                            viewProduct();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.a5d:
                if (orderDetail != null)
                {
                    // Statuses 402 and 403 both pay from the left button, while 301 to 304 apply
                    // for return and 202 applies through applyForExchange.
                    switch (orderDetail.Status)
                    {
                        case 202:
                            applyForExchange();
                            break;
                        case 301:
                        case 302:
                        case 303:
                        case 304:
                            applyForReturn();
                            break;
                        case 402:
                            payOrder();
                            break;
                        case 403:
                            payOrder();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.a5e:
                if (orderDetail != null)
                {
                    // The right button pays for 301 to 304, reminds for 202, returns goods for 402
                    // and appeals for 403.
                    switch (orderDetail.Status)
                    {
                        case 202:
                            sendOrderReminder();
                            break;
                        case 301:
                        case 302:
                        case 303:
                        case 304:
                            payOrder();
                            break;
                        case 402:
                            returnGoods();
                            break;
                        case 403:
                            sendAppeal();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.apf:
                finish();
                break;
            case R.id.a5k:
                if (enterpriseId != 0)
                {
                    intent = new Intent(MyMailUserOrderDetailActivity.this, BusinessDetailActivity.class);
                    intent.putExtra("enterprise_id", enterpriseId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the screen from a loaded order; a null order only hides the person row of the fee
     * view.
     */
    public void refreshData(MyMailOrderDetailBean order)
    {
        this.feeView.getPersonView().setVisibility(View.GONE);
        if (order != null)
        {
            specFragment = new MerchantMailOrderDetailSpecFragment();
            Bundle b = new Bundle();
            b.putLong("tag_order_code", orderCode);
            b.putBoolean("tag_is_from_merchant", false);
            b.putString("tag_ship_name", order.ShippingName);
            b.putString("tag_ship_num", order.ShippingNo);
            b.putInt("tag_order_status", order.Status);
            specFragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.a5o, specFragment).commit();

            // Kept so the merchant row click can open that merchant's detail.
            enterpriseId = order.OrgCode;
            mTvDetailOrderNumber.setText(ResourceUtil.getString(R.string.akm) + order.OrderCode);
            mTvDetailOrderStatus.setText(MailOrderApi.getStatusText(order.Status, 0) + "");
            mTvDetailOrderReceivePerson.setText(ResourceUtil.getString(R.string.akn) + order.ContactName);
            mTvDetailOrderReceivePersonTel.setText(order.ContactTel + "");
            mTvDetailOrderReceiveAddress.setText(ResourceUtil.getString(R.string.ako) + order.Address);
            mTvDetailOrderOrgName.setText(order.OrgName + "");

            // Picks a countdown label prefix by status. For example, status 402 with a non-empty
            // RemainingTime shows R.string.ak8 followed by that time; an empty time, or a status
            // without a case such as 102, leaves lftTime null and hides the time row.
            String lftTime = null;
            switch (order.Status)
            {
                case 101:
                    if (!TextUtils.isEmpty(order.RemainingTime))
                        lftTime = ResourceUtil.getString(R.string.akg) + order.RemainingTime;
                    break;
                case 201:
                case 202:
                    if (!TextUtils.isEmpty(order.RemainingTime))
                        lftTime = ResourceUtil.getString(R.string.ao5) + order.RemainingTime;
                    break;
                case 203:
                case 401:
                case 403:
                    if (!TextUtils.isEmpty(order.RemainingTime))
                        lftTime = ResourceUtil.getString(R.string.ak_) + order.RemainingTime;
                    break;
                case 301:
                case 302:
                case 303:
                case 304:
                case 404:
                    if (!TextUtils.isEmpty(order.RemainingTime))
                        lftTime = ResourceUtil.getString(R.string.aki) + order.RemainingTime;
                    break;
                case 402:
                    if (!TextUtils.isEmpty(order.RemainingTime))
                        lftTime = ResourceUtil.getString(R.string.ak8) + order.RemainingTime;
                    break;
                default:
                    break;
            }
            if (lftTime == null)
            {
                feeView.getTimeView().setVisibility(View.GONE);
            }
            else
            {
                feeView.getTimeView().setVisibility(View.VISIBLE);
                feeView.setTime(lftTime);
            }

            // The exchange mall shows silver and postage apart, with PostageFlag. The MIAO mall
            // shows one line: CashAmount 10, Postage 5 and SilverAmount 20 give ￥, formatted 15,
            // +, formatted 20 and 银元. Other mall types leave the fee box as it is.
            if (MallConfig.mallType == MallType.EXCHANGE_MALL)
            {
                String silver = MoneyUtils.formatMoney(order.SilverAmount, 2, false) + "银元";
                String cash = "￥" + MoneyUtils.formatMoney(order.Postage, 2, false);
                feeView.displayPostFee(silver, cash, order.PostageFlag);
            }
            else if (MallConfig.mallType == MallType.MIAO_MALL)
            {
                String silver = MoneyUtils.formatMoney(order.SilverAmount, 2, false) + "银元";
                String amount = "￥" + MoneyUtils.formatMoney(order.CashAmount + order.Postage, 2, false);
                String cash = amount + "+" + silver;
                feeView.displayContainPostFee(cash, order.Postage);
            }

            // The list shows every product of the order.
            ProductListAdapter adapter = new ProductListAdapter(MyMailUserOrderDetailActivity.this, order.Products);
            mLvDetailProductListView.setAdapter(adapter);
            // Statuses 101, 201 and 501 to 508 show the single button. Statuses 202, 301 to 304,
            // 402 and 403 show the two-button row, and 301 to 304 keep the layout's own labels.
            // Any other status hides the submit area.
            switch (order.Status)
            {
                case 101:
                    mSubmit.setVisibility(View.VISIBLE);
                    mSubmit.setText(R.string.b88);
                    // From the order list the pay button stays visible but disabled.
                    if (fromOrderList){
                        mSubmit.setEnabled(false);
                    }
                    break;
                case 201:
                    mSubmit.setVisibility(View.VISIBLE);
                    mSubmit.setText(R.string.ajo);
                    break;
                case 202:
                    mBtnWrapper.setVisibility(View.VISIBLE);
                    mLeftBtn.setText(R.string.aaz);
                    mRightBtn.setText(R.string.ajo);
                    break;
                case 301:
                case 302:
                case 303:
                case 304:
                    mBtnWrapper.setVisibility(View.VISIBLE);
                    break;
                case 402:
                    mBtnWrapper.setVisibility(View.VISIBLE);
                    mLeftBtn.setText(R.string.aju);
                    mRightBtn.setText(R.string.aoh);
                    break;
                case 403:
                    mBtnWrapper.setVisibility(View.VISIBLE);
                    mLeftBtn.setText(R.string.aju);
                    mRightBtn.setText(R.string.akd);
                    break;
                case 501:
                case 502:
                case 503:
                case 504:
                case 505:
                case 506:
                case 507:
                case 508:
                    mSubmit.setVisibility(View.VISIBLE);
                    mSubmit.setText(R.string.apj);
                    break;
                default:
                    mSubmitWrapper.setVisibility(View.GONE);
            }
        }
    }

}
