package com.fendenix.advert.watch.order;

import android.content.Intent;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.BeanOrder;

import org.json.JSONObject;

/**
 * 订单详情：按订单流水号（"Order_No"）向服务器取订单；"f"为列表中的订单状态，取到之前先显示
 */
public class ActivityOrderDetail extends BaseActivity {

	@ViewInject(R.id.order_detail_info_title)
	private TextView mTitle;
	@ViewInject(R.id.order_detail_info_status)
	private TextView mStatus;
	@ViewInject(R.id.order_detail_info_number)
	private TextView mNumber;
	@ViewInject(R.id.order_detail_info_enterprise)
	private TextView mEnterprise;
	@ViewInject(R.id.order_detail_info_count)
	private TextView mCount;
	@ViewInject(R.id.order_detail_info_amount)
	private TextView mAmount;
	@ViewInject(R.id.order_detail_info_time)
	private TextView mTime;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_order_detail_info);
		setTitle(R.string.order_detail);
		Intent intent = getIntent();
		String orderNo = intent.getStringExtra("Order_No");
		mNumber.setText(orderNo);
		showStatus(intent.getIntExtra("f", 0));
		showProgress(OrderApi.requestOrderDetail(this, orderNo, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.showText(ActivityOrderDetail.this, BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				BeanOrder order = OrderApi.parseOrderDetail(response.toString());
				if (order != null) {
					showOrder(order);
				}
			}
		}), false);
	}

	final void showOrder(BeanOrder order) {
		mTitle.setText(order.Title);
		mNumber.setText(order.OrderSerialNo);
		mEnterprise.setText(order.EnterpriseName);
		mCount.setText("×" + MoneyUtils.formatCount((long) order.ItemCount));
		mAmount.setText("¥" + MoneyUtils.formatAmount(order.OrderAmount, 2, false));
		mTime.setText(order.OrderTime);
		showStatus(order.OrderStatus);
	}

	/**
	 * 与订单列表相同的状态文字；列表未列出的状态不显示文字
	 */
	private void showStatus(int status) {
		int text;
		switch (status) {
		case 101: text = R.string.qh; break;
		case 102: text = R.string.qj; break;
		case 103: text = R.string.qk; break;
		case 104: text = R.string.ql; break;
		case 105: text = R.string.r5; break;
		case 106: text = R.string.r6; break;
		case 107: text = R.string.qm; break;
		case 108: text = R.string.r7; break;
		case 109: text = R.string.r8; break;
		case 501: text = R.string.td; break;
		case 504: text = R.string.qi; break;
		default:
			mStatus.setText("");
			return;
		}
		mStatus.setText(text);
	}
}
