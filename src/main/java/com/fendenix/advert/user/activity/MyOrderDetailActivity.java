/*
 * Shows the detail of one order. It reads the order id, product name, count, type and prices from
 * the launching Intent and asks MyOrderBusiness for the order's detail. Once the parsed bean
 * arrives, it fills the screen according to the order status. The status also decides what the
 * shared function button does: an unpaid order opens PaymentSelectMainActivity with the Intent
 * values, and a shipped order confirms receipt through MyOrderBusiness.finishOrder. A RESULT_OK
 * from the payment screen is passed on to this activity's caller, and the screen closes.
 */
package com.fendenix.advert.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.OrderDetailBean;
import com.fendenix.advert.user.business.MyOrderBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.payment.PaymentSelectMainActivity;

import org.json.JSONObject;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String ORDER_SERIAL_NO = "order_serial_no";

	/**
	 * Request code for the payment screen. onActivityResult reacts only to results that carry this
	 * code.
	 */
	private final int mRequestCode = 24;

	/**
	 * Read from the "order_id" extra. It is the key of the detail request and is forwarded
	 * unchanged to the payment screen.
	 */
	public String mOrderSerialNo;
	/**
	 * Set only when the detail request succeeds and parses. Until then it stays null, and onClick
	 * checks for that before opening the product list.
	 */
	private OrderDetailBean mDataBean;
	
	/**
	 * These fields mirror the launching Intent's extras, with 0 as the default for missing
	 * numbers. Only the unpaid-order payment button reads them; the screen's prices come from
	 * mDataBean.
	 */
	public String mProductName;
	public int mItemCount;
	public int mOrderType;
	public double mTotalPrice;
	public double mProductPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_detail_activity);
		
		// initData only starts the detail request, so the status-dependent views are filled later
		// in its success callback. initView sets up the title bar and the product-list row right
		// away.
		initData();
		initView();
	}
	
	private void initData() {
		mOrderSerialNo = getIntent().getStringExtra("order_id");
		mProductName = getIntent().getStringExtra("product_name");
		mItemCount = getIntent().getIntExtra("product_num", 0);
		mOrderType = getIntent().getIntExtra("order_type", 0);
		mTotalPrice = getIntent().getDoubleExtra("total_price", 0);
		mProductPrice = getIntent().getDoubleExtra("product_price", 0);

		// Without a serial number no request is made. The message is shown, and the order views
		// are never filled.
		if (mOrderSerialNo == null) {
			showMsg("获取信息失败！", R.string.tip);
		} else {
			// Both callbacks below close this dialog, so it cannot stay up after a success or a
			// failure.
			BaseView.showProgressDialog(this, "");
			MyOrderBusiness.queryDetailOrder(this,mOrderSerialNo, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					// If parsing returns null, initViewWhenDataReady is skipped and the order
					// views keep their layout defaults.
					mDataBean = MyOrderBusiness.parseToOrderDetailBean(response.toString());
					if (mDataBean != null) {
						initViewWhenDataReady();
					}
				}
				
				@Override
				public void onFailure(String responseBody, Throwable error) {
					BaseView.CloseProgressDialog();
					// The message text is pulled out of the server's response body by
					// BaseBusiness.
					showCancelableMsg(BaseBusiness.getResponseMsg(MyOrderDetailActivity.this, responseBody), R.string.tip);
				}
			});
		}
	}
	
	private void setMailPay() {
		TextView type = (TextView)findViewById(R.id.post_type_cost_tv_pbt2);
		
		// Only PostageType 0 and 1 set a label. Any other value leaves the layout's text.
		switch(mDataBean.PostageType) {
		case 0:
			type.setText(R.string.free_postage_pay);
			break;
		case 1:
			type.setText(R.string.arrive_pay);
			break;
		}
	}
	
	private void initViewWhenDataReady() {
		//不同的状态不一样的界面显示
		setMailPay();
		// Status codes, going by the labels: 0 unpaid, 1 payment in progress, 2 paid but not
		// shipped, 3 shipped, 4 completed, 5 cancelled. The function button is hidden for 1, 2 and
		// 4, gets a click action for 0 and 3, and is left as the layout has it for 5. Unknown
		// codes skip every branch, but the shared fields after the switch are still filled.
		switch(mDataBean.OrderStatus) {
		case 4:
			((TextView) findViewById(R.id.myorder_detail_state_tv_moda)).setText("已完成");
			// The logistics block is made visible only for statuses 3, 4 and 5. Each of those also
			// fills its carrier name, tracking number and delivery time.
			findViewById(R.id.exchange_order_detail_common_logistics_info_rl_eodca).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_name_eodca)).setText(mDataBean.LogisticsName);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_order_eodca)).setText(mDataBean.LogisticsNo);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_date_eodca)).setText(TimeUtil.formatDate(mDataBean.DeliveryTime, "yyyy-MM-dd HH:mm:ss"));
			// The price footer shows for every status except 5.
			findViewById(R.id.payment_bottom_moda).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.product_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.TotalPrice));
			((TextView) findViewById(R.id.product_really_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.PayAmount));
			findViewById(R.id.exchange_order_detail_common_function_btn_eodca).setVisibility(View.GONE);
			break;
		case 2:
			((TextView) findViewById(R.id.myorder_detail_state_tv_moda)).setText("已付款未发货");
			findViewById(R.id.payment_bottom_moda).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.product_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.TotalPrice));
			((TextView) findViewById(R.id.product_really_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.PayAmount));
			findViewById(R.id.exchange_order_detail_common_function_btn_eodca).setVisibility(View.GONE);
			break;
		case 5:
			((TextView) findViewById(R.id.myorder_detail_state_tv_moda)).setText("已撤销");
			findViewById(R.id.exchange_order_detail_common_logistics_info_rl_eodca).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_name_eodca)).setText(mDataBean.LogisticsName);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_order_eodca)).setText(mDataBean.LogisticsNo);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_date_eodca)).setText(TimeUtil.formatDate(mDataBean.DeliveryTime, "yyyy-MM-dd HH:mm:ss"));
			break;
		case 0:
			((TextView) findViewById(R.id.myorder_detail_state_tv_moda)).setText("未付款");
			findViewById(R.id.payment_bottom_moda).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.product_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.TotalPrice));
			((TextView) findViewById(R.id.product_really_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.TotalPrice - mDataBean.PayAmount));
			findViewById(R.id.exchange_order_detail_common_function_btn_eodca).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The payment screen gets the values this screen was launched with, not the
					// amounts from the server's bean.
					Intent i = new Intent(MyOrderDetailActivity.this, PaymentSelectMainActivity.class);
					i.putExtra("order_id", mOrderSerialNo);
					i.putExtra("total_price",mTotalPrice);
					i.putExtra("order_type", mOrderType);
					i.putExtra("product_name", mProductName);
					i.putExtra("product_price", mProductPrice);
					i.putExtra("product_num",mItemCount);
					// The result returns to onActivityResult under mRequestCode.
					startActivityForResult(i, mRequestCode);
				}
			});
			break;
		case 3:
			((TextView) findViewById(R.id.myorder_detail_state_tv_moda)).setText("已发货");
			findViewById(R.id.exchange_order_detail_common_logistics_info_rl_eodca).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_name_eodca)).setText(mDataBean.LogisticsName);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_order_eodca)).setText(mDataBean.LogisticsNo);
			((TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_date_eodca)).setText(TimeUtil.formatDate(mDataBean.DeliveryTime, "yyyy-MM-dd HH:mm:ss"));
			findViewById(R.id.payment_bottom_moda).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.product_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.TotalPrice));
			((TextView) findViewById(R.id.product_really_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.PayAmount));
			((Button)findViewById(R.id.exchange_order_detail_common_function_btn_eodca)).setText("确认收货");
			findViewById(R.id.exchange_order_detail_common_function_btn_eodca).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The request is sent only after the user presses the positive button. The
					// negative button just closes the dialog.
					final ZditDialog dialog = new ZditDialog(MyOrderDetailActivity.this, "请收到货后，再确认收货！否则您可能钱货两空！", R.string.tip);
					dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
						
						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							
							BaseView.showProgressDialog(MyOrderDetailActivity.this, "");
							// The serial number comes from the server's bean, not from the Intent
							// extra.
							MyOrderBusiness.finishOrder(MyOrderDetailActivity.this, mDataBean.OrderSerialNo, new JsonHttpResponseHandler() {
							    @Override
							    public void onSuccess(JSONObject response) {
							        BaseView.CloseProgressDialog();
							        showMsg("已确认收货",R.string.tip);
							    }
							    
							    @Override
							    public void onFailure(String responseBody, Throwable error) {
							        BaseView.CloseProgressDialog();
							        showMsg(BaseBusiness.getResponseMsg(MyOrderDetailActivity.this, responseBody), R.string.tip);
							    }
							});
						}
					});
					dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
			break;
		case 1:
			((TextView) findViewById(R.id.myorder_detail_state_tv_moda)).setText("付款处理中");
			findViewById(R.id.payment_bottom_moda).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.product_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.TotalPrice));
			((TextView) findViewById(R.id.product_really_cost_tv_pbt2)).setText("¥" + String.valueOf(mDataBean.TotalPrice - mDataBean.PayAmount));
			findViewById(R.id.exchange_order_detail_common_function_btn_eodca).setVisibility(View.GONE);
			break;
		}
		
		((TextView) findViewById(R.id.myorder_detail_product_num_tv_moda)).setText("共" + mDataBean.ItemCount + "件商品");
		((TextView) findViewById(R.id.myorder_detail_price_tv_moda)).setText("¥" + String.valueOf(mDataBean.TotalPrice));
		//收货人信息
		((TextView) findViewById(R.id.exchange_order_detail_common_post_info_name_eodca)).setText(mDataBean.Addressee);
		((TextView) findViewById(R.id.exchange_order_detail_common_post_info_phone_eodca)).setText(mDataBean.Phone);
		((TextView) findViewById(R.id.exchange_order_detail_common_post_info_address_eodca)).setText(mDataBean.Address);
		//下单人信息
		((TextView) findViewById(R.id.exchange_order_detail_common_user_info_name_eodca)).setText(mDataBean.EnterpriseName);
		((TextView) findViewById(R.id.exchange_order_detail_common_user_info_phone_eodca)).setText(mDataBean.EnterprisePhone);
		//订单信息
		((TextView) findViewById(R.id.exchange_order_detail_common_manager_name_eodca)).setText(mDataBean.OrderSerialNo);
		((TextView) findViewById(R.id.exchange_order_detail_common_manager_phone_eodca)).setText( TimeUtil.formatDate(mDataBean.OrderTime, "yyyy-MM-dd HH:mm:ss"));
		//图片下载
		
		BitmapUtil.getInstance().download(mDataBean.PictureUrl, (ImageView)findViewById(R.id.myorder_detail_picture_tv_moda), 80, 80);
	}
	
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText("订单信息");
		// The product-list row is wired here, before any data arrives. onClick therefore has to
		// cope with a null mDataBean.
		findViewById(R.id.myorder_detail_info_ll_moda).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.myorder_detail_info_ll_moda:
			// Taps made before the detail request succeeds are ignored.
			if (mDataBean == null) {
				break;
			}
			Intent i = new Intent(this, OrderProductListActivity.class);
			// Uses OrderProductListActivity's own key, which that screen reads to build its
			// product request.
			i.putExtra(OrderProductListActivity.ORDER_SERIAL_NO, mDataBean.OrderSerialNo);
			startActivity(i);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code are ignored entirely.
		if (requestCode == mRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// Passes RESULT_OK on to the activity that opened this one, then closes the detail
				// screen.
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
