package com.fendenix.advert.watch.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 申请退款：未付款的订单（UNPAY）为取消订单，TOUFANG为投放订单的类别（-1、1、2），原样交给服务器
 */
public class ActivityApplyForRefund extends BaseActivity {

	public static final String UNPAY = "unpay";
	public static final String KEY_ORDER_NUM = "order_num";
	public static final String KEY_ORDER_AMOUNT = "order_amount";
	public static final String KEY_ORDER_TITLE = "order_title";
	public static final String TOUFANG = "toufang";

	@ViewInject(R.id.refund_order_title)
	private TextView mTitle;
	@ViewInject(R.id.refund_order_num)
	private TextView mOrderNum;
	@ViewInject(R.id.refund_order_amount)
	private TextView mAmount;
	@ViewInject(R.id.refund_reason)
	private EditText mReason;

	private boolean unpay;
	private String orderNum;
	private int toufang;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_apply_for_refund);
		Intent intent = getIntent();
		unpay = intent.getBooleanExtra(UNPAY, false);
		orderNum = intent.getStringExtra(KEY_ORDER_NUM);
		toufang = intent.getIntExtra(TOUFANG, -1);
		setTitle(unpay ? R.string.ao_ : R.string.r4);
		mTitle.setText(intent.getStringExtra(KEY_ORDER_TITLE));
		mOrderNum.setText(orderNum);
		mAmount.setText("¥" + MoneyUtils.formatAmount(intent.getDoubleExtra(KEY_ORDER_AMOUNT, 0), 2, false));
	}

	@OnClick({ R.id.refund_submit })
	public void onClick(View v) {
		String reason = mReason.getText().toString().trim();
		if (TextUtils.isEmpty(reason)) {
			ToastUtil.show(this, R.string.please_input_reason);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("OrderSerialNo", orderNum);
		params.put("UnPay", unpay);
		params.put("OrderKind", toufang);
		params.put("Reason", reason);
		showProgress(OrderApi.requestRefund(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.showText(ActivityApplyForRefund.this, BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				ToastUtil.showStringResource(ActivityApplyForRefund.this, R.string.qp);
				setResult(RESULT_OK);
				finish();
			}
		}), false);
	}
}
