/*
 * Shows one exchange order's details and lets the user pay, view the exchange location on a map,
 * call the organisation, or close the page. addViewIntoContent reads the order code from the
 * launching intent and requests the detail. bindOrderDetail maps the detail's raw status to a page
 * status from 1 to 4. showStatusView uses that page status to choose the title and visible
 * sections, and onClick later uses it to decide what the bottom button does. Payment goes through
 * PaymentDialogActivity under PAY_REQUEST; a successful payment, the back key and the left view
 * all close the page through finishWithResult, so the caller receives resultCode.
 */
package com.mz.mall.mine.exchangeorder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.mz.mall.enterprise.productdetail.ExchangeAddrBean;
import com.mz.mall.mine.mailorder.PaymentDialogActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.QrCodeUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.exchangeorder.AlignTextTask;

import java.util.ArrayList;

/**
 * 我的兑换订单详情
 *
 */
public class MyExchangeOrderDetailActivity extends BaseActivity {
    
    /** 订单号，Long型 */
    public static final String ORDER_CODE = "ORDER_CODE";
    /** 支付请求码 */
    public static final int PAY_REQUEST = 1;
    /** 默认的响应码 */
    public static final int DEFAULT_RESPONSE = 111;
    
    /** 页面显示状态(0:未知，1：未支付，2：待兑换，3：已兑换，4：已取消) */
    private int status;
    /** 订单号 */
    private long orderCode;
    /** 订单详情 */
    MyExchangeOrderDetailBean orderDetail;
    /** 兑换地点列表 */
    ArrayList<ExchangeAddrBean> addressList;
    /** 兑换地点列表对话框 */
    private ExchangeAddressDialog addressDialog;
    /** 响应码 */
    private int resultCode = DEFAULT_RESPONSE;
    
    // 控件
    @ViewInject(R.id.my_exchange_order_detail_top_ll) private LinearLayout mLlTop;
    @ViewInject(R.id.my_exchange_order_detail_center_ll) private LinearLayout mLlCenter;
    @ViewInject(R.id.my_exchange_order_detail_name_ll) private LinearLayout mLlName;
    @ViewInject(R.id.my_exchange_order_detail_address_ll) private LinearLayout mLlAddress;
    @ViewInject(R.id.my_exchange_order_detail_exchange_lv) private LinearLayout mLlExchange;
    @ViewInject(R.id.my_exchange_order_detail_cancel_ll) private LinearLayout mLlCancel;
    @ViewInject(R.id.my_exchange_order_detail_code_iv) private ImageView mIvCode;
    @ViewInject(R.id.my_exchange_order_detail_name_tv) private TextView mTvName;
    @ViewInject(R.id.my_exchange_order_detail_name2_ll) private LinearLayout mLlName2;
    @ViewInject(R.id.my_exchange_order_detail_name2_tv) private TextView mTvName2;
    @ViewInject(R.id.my_exchange_order_detail_pay_time_tv) private TextView mTvPayTime;
    @ViewInject(R.id.my_exchange_order_detail_exchange_pay_time_ll) private LinearLayout mLlPayTime;
    @ViewInject(R.id.my_exchange_order_detail_spec_tv) private TextView mTvSpec;
    @ViewInject(R.id.my_exchange_order_detail_price_tv) private TextView mTvPrice;
    @ViewInject(R.id.my_exchange_order_detail_time_tv) private TextView mTvTime;
    @ViewInject(R.id.my_exchange_order_detail_number_tv) private TextView mTvNumber;
    @ViewInject(R.id.my_exchange_order_detail_exchange_count_tv) private TextView mTvCount;
    @ViewInject(R.id.my_exchange_order_detail_address_tv) private TextView mTvAddress;
    @ViewInject(R.id.my_exchange_order_detail_address_des_tv) private TextView mTvAddressDes;
    @ViewInject(R.id.my_exchange_order_detail_way_tv) private TextView mTvWay;
    @ViewInject(R.id.my_exchange_order_detail_phone_tv) private TextView mTvPhone;
    @ViewInject(R.id.my_exchange_order_detail_exchange_time_tv) private TextView mTvExchangeTime;
    @ViewInject(R.id.my_exchange_order_detail_exchange_address_tv) private TextView mTvExchangeAddress;
    @ViewInject(R.id.my_exchange_order_detail_cancel_time_tv) private TextView mTvCancelTime;
    @ViewInject(R.id.my_exchange_order_detail_cancel_reason_tv) private TextView mTvCancelReason;
    @ViewInject(R.id.my_exchange_order_detail_address_btn) private Button mBtnAddress;
    @ViewInject(R.id.my_exchange_order_detail_phone_btn) private Button mBtnPhone;
    @ViewInject(R.id.my_exchange_order_detail_sure_pay_tv) private Button mBtnSurePay;
    

    /**
     * Sends orderCode as OrderCode, so this must run after addViewIntoContent has read the code
     * from the intent. The request is handed to showProgress together with false.
     */
    final void loadOrderDetail() {
        RequestParams params = new RequestParams();
        params.put("OrderCode", orderCode);
        showProgress(MyExchangeOrderRequest.getOrderDetail(MyExchangeOrderDetailActivity.this, params, new OrderDetailCallback(MyExchangeOrderDetailActivity.this, this)), false);
    }
    
    /** 打开地图查看地址位置  */
    private void openMapSelect(AreaBean area) {
        //带地址数据
        Intent intent = new Intent(this, MapSelectActivity.class);
        // A null area is allowed; the map page then opens without mapDataKey.
        if (area != null) {
            intent.putExtra("mapDataKey", area);
        }
        /** 设置地图页面类型 */
        intent.putExtra("mapTypeKey", 301);
        /** 设置为仅查看位置  */
        intent.putExtra("mapViewPosition", true);
        // Started without a result, so returning from the map leaves this page unchanged.
        startActivity(intent);
    }
    
    /**
     * 加载产品详情
     */
    private void loadProductInfo() {
        // Reads the product code from the orderDetail field rather than from the bean passed to
        // bindOrderDetail, so that field must be non-null when this runs.
        RequestParams params = new RequestParams();
        params.put("ProductCode", orderDetail.getProductCode());
        MyExchangeOrderRequest.getProductInfo(this, params, new ProductInfoCallback(this, this));
    }
    
    
    /**
     * 显示订单状态
     * @param status
     */
    private void showStatusView(int status) {
        // Stores the page status first, because bindOrderDetail's switch and the bottom button in
        // onClick both read this field afterwards. Sections are only shown or hidden here, never
        // reset, so a section that a case does not touch keeps its layout state. An unmapped
        // status 0 falls to default and changes nothing.
        this.status = status;
        switch (this.status) {
        case 1:
            setTitle(R.string.my_exchange_order_detail);
            mLlCenter.setVisibility(View.VISIBLE);
            mLlAddress.setVisibility(View.VISIBLE);
            mBtnSurePay.setVisibility(View.VISIBLE);
            mBtnSurePay.setText(ResourceUtil.getString(R.string.my_exchange_order_detail_sure_pay));
            break;
        // Waiting for exchange: shows the top section, swaps the first name view for the second
        // and hides the pay-time row. The bottom button is not touched here.
        case 2:
            setTitle(R.string.my_exchange_order_detail_wait_for);
            mLlCenter.setVisibility(View.VISIBLE);
            mLlTop.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
            mTvName2.setVisibility(View.VISIBLE);
            mLlAddress.setVisibility(View.VISIBLE);
            mLlPayTime.setVisibility(View.GONE);
            break;
        case 3:
            setTitle(R.string.my_exchange_order_detail);
            mLlCenter.setVisibility(View.VISIBLE);
            mLlExchange.setVisibility(View.VISIBLE);
            mBtnSurePay.setVisibility(View.VISIBLE);
            mBtnSurePay.setText(ResourceUtil.getString(R.string.my_exchange_order_detail_i_know));
            break;
        case 4:
            setTitle(R.string.my_exchange_order_detail);
            mLlCenter.setVisibility(View.VISIBLE);
            mLlCancel.setVisibility(View.VISIBLE);
            mBtnSurePay.setVisibility(View.VISIBLE);
            mBtnSurePay.setText(ResourceUtil.getString(R.string.my_exchange_order_detail_i_know));
            break;
        default:
            break;
        }
    }
    
    /**
     * 映射状态码
     * @param status
     * @return
     */
    private int mapStatusCode(int status) {
        // Server codes that are not listed stay 0. For example, 999 maps to 0, which neither
        // showStatusView nor bindOrderDetail's switch handles, so only the shared rows get filled.
        int mapStatus = 0;
        switch (status) {
        case 101:   //未支付
            mapStatus = 1;
            break;
        case 201:   //待兑换
            mapStatus = 2;
            break;
        case 501:   //已兑换
            mapStatus = 3;
            break;
        case 504:   //已取消
            mapStatus = 4;
            break;
        }
        return mapStatus;
    }
    
    /** 兑奖地址对话框 */
    private void showAddressDialog() {
        // The dialog is built once, with the addressList reference held at that moment. Later
        // calls reuse it, so replacing the field afterwards does not change what the dialog shows.
        if(addressDialog == null){
            addressDialog = new ExchangeAddressDialog(this, addressList);
        }
        addressDialog.show();
    }
    
    
    private void goToPayment() {
        // The total is quantity times unit price as a double; for example, Qty 3 and UnitPrice
        // 12.5 give 37.5. The single order code is sent as a one-element list, and orderDetail
        // must be non-null here. The outcome comes back to onActivityResult under PAY_REQUEST.
        ArrayList<Long> orderCodes = new ArrayList<>();
        orderCodes.add(orderCode);
        Intent intent = new Intent(this, PaymentDialogActivity.class);
        intent.putExtra("pay_total_money", orderDetail.getQty() * orderDetail.getUnitPrice());
        intent.putExtra("pay_order_codes", orderCodes);
        startActivityForResult(intent, PAY_REQUEST);
    }
    
    /**
     * Reports the field resultCode, which starts as DEFAULT_RESPONSE (111), rather than the result
     * the payment page returned.
     */
    private void finishWithResult() {
        setResult(resultCode);
        finish();
    }
    
    
    @OnClick({R.id.my_exchange_order_detail_exchange_address_tv, R.id.my_exchange_order_detail_address_btn,
        R.id.my_exchange_order_detail_phone_btn, R.id.my_exchange_order_detail_sure_pay_tv, R.id.left_view})
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_exchange_order_detail_exchange_address_tv:
            showAddressDialog();
            break;
        case R.id.my_exchange_order_detail_address_btn:
            // The map and phone actions do nothing until orderDetail holds a detail.
            if (orderDetail != null) {
                AreaBean bean = new AreaBean();
                bean.LocationType=orderDetail.getLocationType();
                bean.Lat=orderDetail.getLat();
                bean.Lng=orderDetail.getLng();
                bean.DetailAddress=orderDetail.getDetailAddress();
                openMapSelect(bean);
            }
            break;
        case R.id.my_exchange_order_detail_phone_btn:
            if (orderDetail != null) {
                PhoneUtil.call(MyExchangeOrderDetailActivity.this, orderDetail.getOrgTel());
            }
            break;
        case R.id.my_exchange_order_detail_sure_pay_tv:
            // The bottom button depends on the page status. Status 1 starts payment, 3 and 4
            // finish without setting a result, and 2 or 0 do nothing.
            switch (status) {
            case 1: // 未支付
                goToPayment();
                break;
            case 3:
                finish();
                break;
            case 4:
                finish();
                break;
            }
            break;
        // The title bar's left view leaves the same way as the back key, so the caller gets the
        // same result code.
        case R.id.left_view:
            finishWithResult();
            break;
        }
    }

    /**
     * A null detail is ignored. showStatusView must run before the switch below, because it sets
     * the status field that the switch reads. Spec, two-decimal unit price, quantity and order
     * time are filled for every status, including unmapped ones.
     */
    protected void bindOrderDetail(MyExchangeOrderDetailBean detail) {
        if(detail != null){
            showStatusView(mapStatusCode(detail.getStatus()));
            mTvSpec.setText(detail.getProductSpec());
            mTvPrice.setText(NumberUtil.formatDecimal(detail.getUnitPrice(), 2, false));
            mTvCount.setText(detail.getQty() + "");
            mTvTime.setText(DateUtil.formatDate(detail.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            switch (status) {
            case 1: // 未支付
                mTvName.setText(detail.getProductName());
                mTvPayTime.setText(detail.getRemainingTime());
                // 加载产品详情
                loadProductInfo();
                break;
            case 2: // 待兑换
                mLlName.setVisibility(View.GONE);
                mLlName2.setVisibility(View.VISIBLE);
                mTvName2.setText(detail.getProductName());
                // The order code as text is used both as the QR code content and as the number
                // shown beside it.
                String serialNumber = detail.getOrderCode() + ""; // 二维码
                try {
                    // The QR bitmap is square, 180 dp converted to pixels on each side. Any
                    // failure while encoding is only printed, so the number text below is still
                    // set.
                    int width = ResourceUtil.dpToPx(180.0F);
                    mIvCode.setImageBitmap(QrCodeUtil.createQrCode(serialNumber, width, width));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTvNumber.setText(serialNumber);
                
                // 加载产品详情
                loadProductInfo();
                
                break;
            case 3: // 已兑换
                mTvName.setText(detail.getProductName());
                mTvAddress.setText(detail.getDetailAddress());
                mTvPhone.setText(detail.getOrgTel());
                mTvExchangeTime.setText(DateUtil.formatDate(detail.getExchangeTime(), "yyyy-MM-dd HH:mm:ss"));
                // Exchange types other than 1 and 2 leave the way text as it was.
                switch(detail.getExchangeType()) {
                case 1:
                    mTvWay.setText(ResourceUtil.getString(R.string.my_exchange_order_address_item_way_code));
                    break;
                case 2:
                    mTvWay.setText(ResourceUtil.getString(R.string.my_exchange_order_address_item_way_number));
                    break;
                }
                // 获取地址描述
                new AlignTextTask(mTvAddressDes, mTvAddress).execute();
                
                break;
            case 4: // 已取消
                mTvName.setText(detail.getProductName());
                mTvCancelTime.setText(DateUtil.formatDate(detail.getCancelTime(), "yyyy-MM-dd HH:mm:ss"));
                mTvCancelReason.setText(detail.getCancelReason());
                break;
            }
        }
    }
    
    
    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_my_exchange_order_detail);
        // Android's getLongExtra returns the default -1 when the extra was stored as an int, so
        // the int form is tried next. If neither is present, the code stays -1 and is still sent
        // by loadOrderDetail.
        orderCode = getIntent().getLongExtra(ORDER_CODE, -1);
        if (orderCode == -1) {   // 订单号也可能以int类型传入
            orderCode = getIntent().getIntExtra(ORDER_CODE, -1);
        }
        
        loadOrderDetail();
    }
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode parameter shadows the field. Only RESULT_OK from the payment page closes
        // this page, through finishWithResult, which reports the field's value; a cancelled
        // payment leaves the page open.
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
        case PAY_REQUEST:
            switch(resultCode) {
            case RESULT_OK:
                finishWithResult();
                break;
            }
            break;
        }
    }
    

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller always receives resultCode through
        // setResult.
        finishWithResult();
    }
}
