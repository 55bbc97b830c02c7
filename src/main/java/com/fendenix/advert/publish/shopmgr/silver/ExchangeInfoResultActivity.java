/*
 * Shows a submitted silver exchange order and lets the merchant confirm it. The order arrives as a
 * serialized ExchangeOrderDetailBean in the intent. Otherwise it is fetched by order number and
 * enterprise id through OrderDetailCallback. showOrderDetail fills the views from the order field.
 * The confirm button opens an OptionDialog whose positive button goes to SureClickListener.
 * submitExchange sends the order number, address id, enterprise id and order type.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

import java.text.NumberFormat;

/**
 * 兑换提交成功页面
 */
public class ExchangeInfoResultActivity extends BaseActivity {
	/** 订单号key */
	public static final String ORDER_NUMBER_KEY = "order_number_key";
	/** 订单详情对象key */
	public static final String ORDER_RESULT_KEY = "order_result_key";

	@ViewInject(R.id.order_num_value)
	private TextView mOrderNum;
	@ViewInject(R.id.order_time_value)
	private TextView mOrderTime;
	@ViewInject(R.id.product_name)
	private TextView mProductName;
	@ViewInject(R.id.exchange_num_value)
	private TextView mExchangeNum;
	@ViewInject(R.id.price_tag)
	private TextView mPriceTag;
	@ViewInject(R.id.silver_price_value)
	private TextView mSilverPrice;
	/** 收件人姓名 */
	@ViewInject(R.id.name_value)
	private TextView mName;
	/** 联系电话 */
	@ViewInject(R.id.tel_value)
	private TextView mTel;
	/** 确认信息按钮行 */
	@ViewInject(R.id.confirm_line)
	private LinearLayout mConfirmLine;

	/** 订单号 */
	private String orderNumber;
	/** 企业Id */
	private int enterpriseId = 0;
	/** 送货地址Id */
	private int exchangeAddressId = 0;
	/** 兑换结果 */
	ExchangeOrderDetailBean order;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_exchange_info_result);
		setTitle(R.string.exchange_info_result);
		Intent recvIntent = getIntent();
		if (recvIntent != null) {
			orderNumber = recvIntent.getStringExtra(ORDER_NUMBER_KEY);
			// These two keys are literal strings rather than the class constants, and both default
			// to 0.
			enterpriseId = recvIntent.getIntExtra("enterpriseId", 0);
			exchangeAddressId = recvIntent.getIntExtra("exchangeAddressId", 0);
			order = (ExchangeOrderDetailBean) recvIntent.getSerializableExtra(ORDER_RESULT_KEY);
		}

		// A passed-in order is shown at once with no request. Otherwise the detail is loaded.
		if (order != null) {
			showOrderDetail();
		} else {
			loadOrderDetail();
		}
	}

	@OnClick({ R.id.left_view, R.id.confirm })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.confirm:
			showConfirmDialog();
			break;
		}

	}

	/**
	 * 此方法描述的是： 添加商家等待用户确认收货的弹框事件
	 */
	private void showConfirmDialog() {
		final OptionDialog dialog = new OptionDialog(this, R.string.exchange_confirm_content, 0);
		// The negative button only dismisses the dialog.
		dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
		dialog.setPositiveButton(R.string.sure, new SureClickListener(this, dialog));
		dialog.show();
	}

	/** 执行提交兑换申请 */
	final void submitExchange() {
		// With no order, whether never passed in or not yet loaded, a failure message is shown and
		// nothing is sent.
		if (order == null) {
			showMsg(R.string.exchange_failed, R.string.tip);
		} else {
			showProgressDialog(ExchangeOrderApi.submitExchange(ExchangeInfoResultActivity.this, order
					.OrderNumber, exchangeAddressId, null, null, enterpriseId, order.OrderType,
					new ExchangeSubmitCallback(this, ExchangeInfoResultActivity.this)), true);
		}
	}

	final void showOrderDetail() {
		if (order != null) {
			// Type 0 is priced in silver only. The total is UnitPrice times Count, multiplied as
			// long, then grouped by the default locale. For example 1500 × 2 = 3000 shows as
			// "3,000" in an English locale. Other types show a mixed price built from
			// SecondUnitPrice and UnitPrice, and keep the layout's price label.
			if (order.OrderType == 0) {
				String totalPrice = NumberFormat.getNumberInstance().format(order.UnitPrice * order.Count);
				String silverPriceString = getString(R.string.need_silver, totalPrice);
				mSilverPrice.setText(silverPriceString);
				mPriceTag.setText(R.string.need_silver_count);
			}else {
				String price = NumberUtil.formatMixedPrice(order.SecondUnitPrice, order.UnitPrice);
				mSilverPrice.setText(price);
			}

			mExchangeNum.setText(String.valueOf(order.Count));
			mOrderTime.setText(DateUtil.format(order.OrderTime, "yyyy-MM-dd HH:mm:ss"));
			mOrderNum.setText(order.OrderNumber);
			mProductName.setText(order.ProductName);
			// An empty real name falls back to a placeholder string.
			mName.setText(!TextUtils.isEmpty(order.TrueName) ? order.TrueName : ResourceUtil
					.getString(R.string.exchange_person_no_name));// 收件人
			mTel.setText(order.UserName);// 电话
			// Exchange status 2 or 3 hides the confirm row, and every other status shows it.
			mConfirmLine.setVisibility((order.ExchangeStatus == 2 || order.ExchangeStatus == 3) ? View.GONE
					: View.VISIBLE);
		}
	}

	final void loadOrderDetail() {
		// With an empty order number no request is made and the views stay as laid out.
		if (!TextUtils.isEmpty(orderNumber)) {
			RequestParams params = new RequestParams();
			params.put("OrderNumber", orderNumber);
			params.put("EnterpriseId", enterpriseId);
			showProgress(RequestManager.getInstance(this).request(ApiUrls.EXCHANGE_ORDER_DETAIL, params,
					new OrderDetailCallback(this, this)), true);
		}
	}

}
