/*
 * Shows one product order: on creation it reads the order number and type from the launching
 * intent, requests the order detail with them, and bindOrderDetail fills the status header,
 * prices, delivery and merchant sections from the parsed bean, which it keeps in orderDetail. The
 * status code decides which of the return and dispute buttons appear and sets isReturnMoney, which
 * the return button later passes on to choose a refund-only or return-goods request. Returning,
 * disputing and calling the merchant take effect only once orderDetail is set. Results from the
 * return and dispute screens either hand the order type back to the caller or move on to the
 * returned-order list.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

/**
 * 商品订单详情
 */
public class ProductOrderDetailActivity extends BaseActivity {

    /**
     * The caller supplies the order number and type under these extra keys; ORDER_TYPE_KEY is also
     * the key for the type put into the result intent after a return application.
     */
    public static final String ORDER_NUMBER_KEY = "order_number_key";
    public static final String ORDER_TYPE_KEY = "order_type_key";

    @ViewInject(R.id.order_status_des) private TextView mStatusDes;
    @ViewInject(R.id.order_total_price) private TextView mOrderPrice;
    @ViewInject(R.id.order_number) private TextView mOrderNum;
    @ViewInject(R.id.order_platform_number_line) private LinearLayout mPlatformNumLine;
    @ViewInject(R.id.order_platform_number) private TextView mOrderPlatformNum;
    @ViewInject(R.id.order_time) private TextView mOrderTime;

    @ViewInject(R.id.delivery_info) private LinearLayout mDeliveryInfo;
    @ViewInject(R.id.delivery_company) private TextView mDeliveryCompany;
    @ViewInject(R.id.delivery_code) private TextView mDeliveryCode;
    @ViewInject(R.id.delivery_person) private TextView mDeliveryPerson;
    @ViewInject(R.id.delivery_address) private TextView mDeliveryAddress;
    @ViewInject(R.id.delivery_tel) private TextView mDeliveryTel;

    @ViewInject(R.id.enterprise_name) private TextView mEnterpriseName;
    @ViewInject(R.id.enterprise_tel) private TextView mEnterpriseTel;
    @ViewInject(R.id.product_icon_value) private ImageView mProductIcon;
    @ViewInject(R.id.product_name_value) private TextView mProductName;
    @ViewInject(R.id.product_spec) private TextView mProductSpec;
    @ViewInject(R.id.detail_total_price) private TextView mDetailToatalPrice;
    @ViewInject(R.id.detail_order_price) private TextView mDetailOrderPrice;
    @ViewInject(R.id.single_price) private TextView mSinglePrice;
    @ViewInject(R.id.product_number) private TextView mProductNum;
    @ViewInject(R.id.delivery_cost) private TextView mDeliveryCost;

    @ViewInject(R.id.apply_rejected_order) private Button mApplyRejectedOrder;
    @ViewInject(R.id.issue_judge) private Button mIssueJudge;

    @ViewInject(R.id.close_reason_line) private LinearLayout mCloseReasonLine;
    @ViewInject(R.id.close_reason_tip) private TextView mCloseReasonTip;
    @ViewInject(R.id.close_reason) private TextView mCloseReason;

    /**
     * The last bound order; it stays null until bindOrderDetail runs, and every click path that
     * reads it checks for null first.
     */
    private StoreOrderDetailBean orderDetail;

    private String orderNumber;

    /**
     * Sent with the detail request as productType; it stays -1 when the intent carries no type.
     */
    private int orderType = -1;

    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;

    /**
     * Set by the status switch in bindOrderDetail, true for statuses 201 and 202 and false for 301
     * to 303, and read when the return button is tapped.
     */
    private boolean isReturnMoney = true;

    /**
     * Request codes for the return-application and dispute screens, matched in onActivityResult to
     * decide what happens after each one succeeds.
     */
    public static final int REQUEST_APPLY_RETURN_ORDER = 101;
    public static final int REQUEST_ISSUE_JUDGE = 102;


    /**
     * Keeps the bean as orderDetail and fills every section from it. The switch only ever makes
     * the two buttons visible and never hides them, so for any other status they keep the
     * visibility they already had.
     */
    void bindOrderDetail(StoreOrderDetailBean bean) {
        orderDetail = bean;
        String imgUrl = bean.PictureUrl;

        imageLoader.display(imgUrl, mProductIcon, imageOptions);

        // Zero means that no text or icon was chosen, so a status code not listed below leaves the
        // status view's text, colour and icon as they were.
        int statusDesStringId = 0;
        int statusDrawableId = 0;
        // Only status 901 swaps this default colour for the red one.
        int textColor = R.color.common_small_des_text;

        // 根据订单状态显示状态文字、图标和可用操作
        switch (bean.OrderStatus) {

            case 101:
                statusDesStringId = R.string.waiting_pay;
                statusDrawableId = R.drawable.store_order_waiting_pay;
                break;
            case 102:
                statusDesStringId = R.string.business_processing;
                statusDrawableId = R.drawable.store_order_processing;
                break;
            case 105:
                statusDesStringId = R.string.business_exception;
                statusDrawableId = R.drawable.store_order_abnormal;
                break;
            case 201:
            case 202:
                statusDesStringId = R.string.waiting_post_product;
                // Statuses 201 and 202 offer the same button with refund wording, and
                // isReturnMoney true makes the tap check CanRefund before opening the application
                // screen.
                mApplyRejectedOrder.setVisibility(View.VISIBLE);
                mApplyRejectedOrder.setText(R.string.apply_return_money);
                isReturnMoney = true;
                statusDrawableId = R.drawable.store_order_waiting_post;
                break;
            case 203:
                statusDesStringId = R.string.waiting_merchant_refund;
                statusDrawableId = R.drawable.store_order_waiting_merchant;
                break;
            case 301:
            case 302:
            case 303:
                statusDesStringId = R.string.waiting_receive_product;
                // Only OrderType 1 gets the return-goods and dispute buttons; for example, status
                // 302 with OrderType 0 sets isReturnMoney to false but shows neither button.
                if (bean.OrderType == 1) {
                    mApplyRejectedOrder.setVisibility(View.VISIBLE);
                    mApplyRejectedOrder.setText(R.string.apply_return_product);

                    mIssueJudge.setVisibility(View.VISIBLE);
                }
                isReturnMoney = false;
                statusDrawableId = R.drawable.store_order_waiting_receive;
                break;
            case 901:
                statusDesStringId = R.string.translation_success;
                statusDrawableId = R.drawable.store_order_success;
                textColor = R.color.common_btn_red_text;
                break;
            case 411:
                statusDesStringId = R.string.return_money_processing;
                statusDrawableId = R.drawable.pay_result_dealing_icon;
                break;
            case 412:
                statusDesStringId = R.string.return_money_failed;
                statusDrawableId = R.drawable.store_order_return_failed;
                break;
            case 911:
                statusDesStringId = R.string.status_close;
                statusDrawableId = R.drawable.store_order_close;
                // For a closed order the reason tip is always shown, but the reason line appears
                // only when CloseReason is non-empty.
                mCloseReasonTip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.CloseReason)) {
                    mCloseReason.setText(bean.CloseReason);
                    mCloseReasonLine.setVisibility(View.VISIBLE);
                } else
                    mCloseReasonLine.setVisibility(View.GONE);
                break;
        }

        if (statusDesStringId != 0) {
            mStatusDes.setText(ResourceUtil.getString(statusDesStringId));
            mStatusDes.setTextColor(ResourceUtil.getColor(textColor));
        }
        if (statusDrawableId != 0) {
            Drawable drawable = ResourceUtil.getDrawable(statusDrawableId);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mStatusDes.setCompoundDrawables(drawable, null, null, null);
        }
        // The same formatted total is shown in the header and again in the detail section further
        // down.
        String orderTotal = MoneyUtils.formatPrice(bean.TotalPrice, bean.SecondTotalPrice, bean.OrderType);
        mOrderPrice.setText(orderTotal);
        mOrderNum.setText(bean.OrderNumber);
        // An empty PayCode hides the whole platform-number row instead of showing a blank value.
        if(!TextUtils.isEmpty(bean.PayCode)){
            mOrderPlatformNum.setText(bean.PayCode);
        }else{
            mPlatformNumLine.setVisibility(View.GONE);
        }

        mOrderTime.setText(DateUtil.format(bean.CreateTime, "yyyy-MM-dd HH:mm:ss"));
        // Only ShippingName decides whether the courier block is shown; ShippingCode is appended
        // to its label without a check of its own.
        if (!TextUtils.isEmpty(bean.ShippingName)) {
            mDeliveryCompany.setText(ResourceUtil.getString(R.string.order_delivery_company) + bean.ShippingName);
            mDeliveryCode.setText(ResourceUtil.getString(R.string.order_delivery_code) + bean.ShippingCode);
            mDeliveryInfo.setVisibility(View.VISIBLE);
        } else
            mDeliveryInfo.setVisibility(View.GONE);

        mDeliveryPerson.setText(ResourceUtil.getString(R.string.delivery_person_des) + bean.CustomerName);
        mDeliveryAddress.setText(ResourceUtil.getString(R.string.delivery_address_des) + bean.ShippingAddress);
        mDeliveryTel.setText(bean.CustomerPhone);

        mEnterpriseName.setText(bean.EnterpriseName);
        mProductName.setText(bean.ProductName);
        if (!TextUtils.isEmpty(bean.SpecificationName)) {
            mProductSpec.setVisibility(View.VISIBLE);
            mProductSpec.setText(ResourceUtil.getString(R.string.ProductOrderAdapter_tip) + bean.SpecificationName);
        } else
            mProductSpec.setVisibility(View.GONE);

        mDetailToatalPrice.setText(orderTotal);
        // The order price adds the freight to the goods total. For example, TotalPrice 50 and
        // OrderTransPrice 8 are passed as 58, together with the same SecondTotalPrice and
        // OrderType that the header uses.
        String orderTotalStr = MoneyUtils.formatPrice(bean.TotalPrice + bean.OrderTransPrice, bean.SecondTotalPrice, bean.OrderType);
        mDetailOrderPrice.setText(orderTotalStr);

        String singlePrice = MoneyUtils.formatPrice(bean.Price, bean.SecondPrice, bean.OrderType);
        mSinglePrice.setText(singlePrice);

        mProductNum.setText(String.valueOf(bean.Count));
        mEnterpriseTel.setText(ResourceUtil.getString(R.string.order_enterprise_name) + bean.EnterprisePhone);

        // A positive DeliveryPrice takes precedence and goes through NumberUtil.formatDecimal with
        // 2 into the merchant-price template. Otherwise OrderType 0, 1 or 3 picks the text, and
        // any other type with no delivery price leaves the view untouched.
        if(bean.DeliveryPrice > 0){
            mDeliveryCost.setText(ResourceUtil.formatString(R.string.product_detail_merchant_price,
                    NumberUtil.formatDecimal(bean.DeliveryPrice, 2)));
        }else if(bean.OrderType == 0){
            mDeliveryCost.setText(ResourceUtil.getString(R.string.order_silver_post_tip));
        }else if(bean.OrderType == 1){
            mDeliveryCost.setText(ResourceUtil.getString(R.string.order_enterprise_free_post));
        }else if(bean.OrderType == 3){
            mDeliveryCost.setText(NumberUtil.format(bean.TransPrice));
        }

    }

    /**
     * 解析订单详情的响应数据
     */
    StoreOrderDetailBean parseOrderDetail(String json) {
        // Starting from a new response means that a parse exception still ends in returning Data
        // instead of throwing. In that case the caller gets whatever Data a freshly built response
        // holds.
        BaseResponseBean<StoreOrderDetailBean> response = new BaseResponseBean<>();
        try {
            response = new Gson().fromJson(json,
                    new TypeToken<BaseResponseBean<StoreOrderDetailBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.Data;
    }


    private void applyReturn(boolean isReturnMoney) {
        if (orderDetail != null) {
            // Only refund requests are gated by the server's CanRefund flag. When the flag is
            // false, a toast formats RemainingTime into its message and no screen opens.
            // Return-goods requests skip this check.
            if (isReturnMoney && !orderDetail.CanRefund) {
                ToastUtil.show(this, ResourceUtil.formatString(R.string.order_return_money_tip,
                        orderDetail.RemainingTime));
            } else {
                // The extras carry the id, number and type of the order, both totals and the
                // refund-or-return flag under the keys that the application screen reads.
                Intent intent = new Intent(this, ApplyReturnOrderActivity.class);
                intent.putExtra("order_id", orderDetail.OrderId);
                intent.putExtra("order_number", orderDetail.OrderNumber);
                intent.putExtra("order_type", orderDetail.OrderType);
                intent.putExtra("total_price", orderDetail.TotalPrice);
                intent.putExtra("sec_total_price", orderDetail.SecondTotalPrice);
                intent.putExtra("return_type", isReturnMoney);
                startActivityForResult(intent, REQUEST_APPLY_RETURN_ORDER);
            }
        }
    }


    /**
     * 打开快递查询网页
     */
    private void openDeliveryQuery() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Opens a general courier-tracking web page inside WebViewActivity; no order or waybill
        // data goes with it.
        intent.putExtra(WebViewActivity.URL_KEY, "http://www.kuaidi100.com/all/index.shtml");
        startActivity(intent);
    }


    /**
     * Asks for confirmation before a dispute is raised. Cancelling only closes the dialog.
     */
    private void showIssueJudgeDialog() {
        final OptionDialog confirmDialog = new OptionDialog(this,
                R.string.product_order_issue_judge_tip, R.string.product_order_issue_judge_title);
        confirmDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositiveButton(R.string.sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the dispute screen opens, so it is not left showing
                // behind it.
                confirmDialog.dismiss();
                openIssueJudge();
            }
        });
        confirmDialog.show();
    }

    final void openIssueJudge() {
        if (orderDetail != null) {
            Intent intent = new Intent(this, IssueJudgeActivity.class);
            intent.putExtra("order_id", orderDetail.OrderId);
            startActivityForResult(intent, REQUEST_ISSUE_JUDGE);
        }
    }


    /**
     * Without an order number nothing is requested and the screen keeps its empty layout. The
     * request handle is passed to showProgress with false, and OrderDetailCallback receives this
     * activity twice.
     */
    final void loadOrderDetail() {
        if (orderNumber != null) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("OrderNo", orderNumber);
            requestParams.put("productType", orderType);
            showProgress(RequestManager.getInstance(this)
                    .sendRequest(ApiUrls.ORDER_DETAIL_URL, requestParams,
                            new OrderDetailCallback(this, this)), false);
        }
    }

    @Override
    public void addViewIntoContent() {
        // The layout has to be added before anything else, and the image loader and options are
        // prepared before the request because bindOrderDetail displays the product picture through
        // them.
        addView(R.layout.activity_product_order_detail);
        setTitle(R.string.order_detail_title);
        Intent intent = getIntent();
        if (intent != null) {
            orderNumber = intent.getStringExtra(ORDER_NUMBER_KEY);
            orderType = intent.getIntExtra(ORDER_TYPE_KEY, -1);
        }
        imageOptions = BitmapUtils.createOptionsForType(3005);
        imageLoader = ImageLoader.getInstance(this);

        loadOrderDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result that carries a data intent counts. A finished return application
        // hands the order type back and closes this screen. A finished dispute opens the
        // returned-order list and closes both this screen and ProductOrderActivity.
        if(resultCode == RESULT_OK && data != null){
            if (requestCode == REQUEST_APPLY_RETURN_ORDER) {
                Intent intent = new Intent();
                intent.putExtra(ORDER_TYPE_KEY, orderDetail.OrderType);
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == REQUEST_ISSUE_JUDGE) {
                startActivity(new Intent(this, ReturnOrderActivity.class));
                closeActivity(ProductOrderDetailActivity.class);
                closeActivity(ProductOrderActivity.class);
            }
        }
    }

    /**
     * Handles the five bound views. Calling the merchant needs a loaded order, and left_view
     * simply finishes the activity.
     */
    @OnClick({
            R.id.query_delivery, R.id.apply_rejected_order, R.id.issue_judge,
            R.id.enterprise_tel_img, R.id.left_view
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.query_delivery:
                openDeliveryQuery();
                break;
            case R.id.apply_rejected_order:
                applyReturn(isReturnMoney);
                break;
            case R.id.issue_judge:
                showIssueJudgeDialog();
                break;
            case R.id.enterprise_tel_img:
                if (orderDetail != null)
                    PhoneUtil.call(this, orderDetail.EnterprisePhone);
                break;
            case R.id.left_view:
                finish();
                break;
            default:
                break;
        }
    }
}
