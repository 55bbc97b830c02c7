/*
 * Presents a password-entry payment dialog for one or more orders and submits the payment through
 * one of several request paths, chosen by the launch flags. addViewIntoContent reads the amount,
 * order codes, type flag, display text, prepared request parameters and order-list flag from the
 * intent, then hides the six password boxes. For types 8 and 15 it shows the passed pay content;
 * for other types it shows the formatted total and loads the payment configuration. The submit
 * methods send payPassword, and finishWithResult turns paySuccess, fromOrderList and typeFlag into
 * the activity result.
 */
package com.mz.mall.mine.mailorder;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;
import com.fendenix.advert.payment.BeanPay;
import com.fendenix.advert.payment.PaymentRequests2;

import java.util.ArrayList;

import org.json.JSONArray;

public class PaymentDialogActivity extends BaseActivity {

	/**
	 * Type flag that selects the receive-payment request, which sends a single OrderCode instead
	 * of a total and an order-code array.
	 */
	public static final int FLAG_MAIL_ORDER_PRODUCT_RECEIVE = 1002;
	// 是否从用户订单点击支付按钮而进来的
	public static final String IS_FROM_USER_ORDER_LIST = "is_from_order_list";
	/**
	 * Intent extra keys read in addViewIntoContent; callers must launch with these names.
	 */
	public static final String TYPE_FLAG = "typeFlag";
	public static final String PAY_TOTAL_MONEY = "pay_total_money";
	public static final String PAY_ORDER_CODES = "pay_order_codes";
	public static final String PAY_PARAMS = "pay_params";
	public static final String PAY_CONTENT = "pay_content";
	public static final String USER_ORDER_CODE = "user_order_code";

	@ViewInject(R.id.order_pay_total_money)
	private TextView mTvTotalMoney;
	@ViewInject(R.id.order_pay_password_edit)
	private EditText mTvPassWordEdit;
	@ViewInject(R.id.order_pay_remaining_money)
	TextView mTvRemainingMoney;

	@ViewInject(R.id.order_pay_input_tip)
	private TextView mInputTip;
	@ViewInject(R.id.order_pay_total_money1)
	private TextView mTvTotalMoney1;
	@ViewInject(R.id.pay_tittle_tip)
	private TextView mPayTittleTip;

	@ViewInject(R.id.order_pay_password_1)
	LinearLayout mLlPassWord1;
	@ViewInject(R.id.order_pay_password_2)
	LinearLayout mLlPassWord2;
	@ViewInject(R.id.order_pay_password_3)
	LinearLayout mLlPassWord3;
	@ViewInject(R.id.order_pay_password_4)
	LinearLayout mLlPassWord4;
	@ViewInject(R.id.order_pay_password_5)
	LinearLayout mLlPassWord5;
	@ViewInject(R.id.order_pay_password_6)
	LinearLayout mLlPassWord6;
	private double totalMoney = 0.0;
	double remainingAmount = 0.0;
	/**
	 * Sent as PayPwd by every submit method; it starts empty.
	 */
	String payPassword = "";
	int typeFlag = 0;
	private String payContent = "";

	/**
	 * Reset to false on launch; it decides the result code in finishWithResult.
	 */
	boolean paySuccess;
	/**
	 * Prepared parameters from the intent. Both order-payment methods add PayPwd and OrderCodes to
	 * this same object, so the extra must be present before they run.
	 */
	private RequestParams payParams;
	boolean fromOrderList;
	private ArrayList<Long> orderCodes;
	/**
	 * Returned to the caller as result_data on success for types 8 and 15.
	 */
	BeanPay payResult;
	/**
	 * -1 when the extra is absent; payWithType sends it as OrderCode.
	 */
	private long userOrderCode;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_pay_input_dialog);
		setHeadVisible(false);
		setBaseBg(android.R.color.transparent);

		if (getIntent() != null) {
			totalMoney = getIntent().getDoubleExtra(PAY_TOTAL_MONEY, 0.0);
			// The extra must be a serialized ArrayList of Long. A missing extra leaves orderCodes
			// null, which the array builders treat as empty.
			orderCodes = (ArrayList<Long>) getIntent().getSerializableExtra(
					PAY_ORDER_CODES);
			typeFlag = getIntent().getIntExtra(TYPE_FLAG, 0);
			payContent = getIntent().getStringExtra(PAY_CONTENT);
			payParams = (RequestParams) getIntent().getSerializableExtra(
					PAY_PARAMS);
			fromOrderList = getIntent().getBooleanExtra(IS_FROM_USER_ORDER_LIST, false);
			userOrderCode = getIntent().getLongExtra(USER_ORDER_CODE, -1);
			paySuccess = false;
		}

		mTvPassWordEdit.requestFocus();
		// All six digit boxes start hidden, matching the empty password.
		hidePasswordBoxes();

		// Types 8 and 15 show the passed content as HTML instead of the numeric total and skip the
		// payment config load.
		if (typeFlag == 8
				|| typeFlag == 15) {
			mTvTotalMoney.setVisibility(View.GONE);
			mTvTotalMoney1.setVisibility(View.VISIBLE);
			mTvTotalMoney1.setText(R.string.order_pay_input_tip);
			mInputTip.setVisibility(View.INVISIBLE);
			mPayTittleTip.setVisibility(View.GONE);
			mTvRemainingMoney
					.setText(Html.fromHtml(ResourceUtil.formatString(
							R.string.user_will_pay_money_title, payContent)));
		} else {
			mTvTotalMoney.setText(NumberUtil
					.format(totalMoney, 2) + "");
			loadPaymentConfig();
		}
		mTvPassWordEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}

	final void hidePasswordBoxes() {
		mLlPassWord1.setVisibility(View.INVISIBLE);// 输入框1
		mLlPassWord2.setVisibility(View.INVISIBLE);// 输入框2
		mLlPassWord3.setVisibility(View.INVISIBLE);// 输入框3
		mLlPassWord4.setVisibility(View.INVISIBLE);// 输入框4
		mLlPassWord5.setVisibility(View.INVISIBLE);// 输入框5
		mLlPassWord6.setVisibility(View.INVISIBLE);// 输入框6
	}

	@OnClick({R.id.order_pay_dialog_dismiss_tv, R.id.order_pay_back,
			R.id.order_pay_dialog_dismiss_tv1 })
	public void onClick(View v) {
		// order_pay_back has no break and falls through, so all three views report RESULT_CANCELED
		// and finish.
		switch (v.getId()) {
		case R.id.order_pay_back:

		case R.id.order_pay_dialog_dismiss_tv:
		case R.id.order_pay_dialog_dismiss_tv1:
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * The key is only registered, with no progress dialog, so the config loads in the background.
	 */
	private void loadPaymentConfig() {
		String key = RequestManager.getInstance(this).get(ApiConstants.URL_PAY_CONFIG,
				new PayConfigCallback(this, this));
		addRequestKey(key);
	}

	final void submitOrdersPayment() {
		payParams.put("PayPwd", payPassword);
		payParams.put("OrderCodes", buildOrderCodesArray());
		String key = PaymentRequests2.submitPaymentParams(this, payParams,
				new OrdersPaymentCallback(this, this));
		showProgressDialog(key, false);
	}

	/**
	 * Fills payParams exactly like submitOrdersPayment but sends through submitRsaPaymentParams.
	 */
	final void submitOrdersPaymentAlt() {
		payParams.put("PayPwd", payPassword);
		payParams.put("OrderCodes", buildOrderCodesArray());
		String key = PaymentRequests2.submitRsaPaymentParams(this, payParams,
				new OrdersPaymentCallback(this, this));
		showProgressDialog(key, false);
	}

	/**
	 * For the receive type, OrderCode is added only when exactly one code was passed; otherwise
	 * only the password is sent. Other types send TotalPrice and every order code as a JSON array
	 * to the mail-order pay URL.
	 */
	final void submitPayment() {
		RequestParams params = new RequestParams();
		params.put("PayPwd", payPassword);
		if (typeFlag == FLAG_MAIL_ORDER_PRODUCT_RECEIVE) {
			if (orderCodes != null && orderCodes.size() == 1) {
				params.put("OrderCode",
						orderCodes.get(0));
			}
			String key = RequestManager.getInstance(this).post(
					ApiConstants.URL_MAIL_ORDER_RECEIVE_PAY, params,
					new PaymentResultCallback(this, this));
			showProgressDialog(key, true);
		} else {
			params.put("TotalPrice", totalMoney);
			JSONArray orderCodesArray = new JSONArray();
			if (orderCodes != null && orderCodes.size() > 0) {
				for (int i = 0; i < orderCodes.size(); i++) {
					orderCodesArray.put(orderCodes.get(i));
				}
			}
			params.put("OrderCodes",
					orderCodesArray);
			String key = RequestManager.getInstance(this).post(
					ApiConstants.URL_MAIL_ORDER_PAY, params,
					new PaymentResultCallback(this, this));
			showProgressDialog(key, true);
		}

	}

	/**
	 * payType is used as the request URL, and the code from USER_ORDER_CODE is sent as OrderCode.
	 */
	void payWithType(String payType) {
		RequestParams params = new RequestParams();
		params.put("PayPwd", payPassword);
		params.put("OrderCode", userOrderCode);
		String key = RequestManager.getInstance(this).post(payType,
				params, new PayWithTypeCallback(this, this));
		showProgressDialog(key, true);
	}

	/**
	 * When launched from the order list, success sets RESULT_OK and failure sets
	 * RESULT_FIRST_USER. Execution then goes on into the checks below, which set the result again
	 * from paySuccess and typeFlag. On failure, types 8 and 15 report RESULT_CANCELED and other
	 * types report RESULT_FIRST_USER.
	 */
	final void finishWithResult() {
		if (fromOrderList) {
			if (paySuccess) {
				setResult(RESULT_OK);
				finish();
			} else {
				setResult(RESULT_FIRST_USER);
				finish();
			}
		}
		if (paySuccess) {

			if (typeFlag == 15
					|| typeFlag == 8) {
				Intent intent = new Intent();
				intent.putExtra("result_data", payResult);
				setResult(RESULT_OK, intent);
			} else if (typeFlag == FLAG_MAIL_ORDER_PRODUCT_RECEIVE) {
				setResult(RESULT_OK);
			}else {
				setResult(RESULT_OK);
			}
			finish();
		} else {
			if (typeFlag == 15
					|| typeFlag == 8) {
				setResult(RESULT_CANCELED);
			} else {
				setResult(RESULT_FIRST_USER);
			}
			finish();
		}
	}

	/**
	 * Keeps the intent's order of codes; a null or empty list gives an empty array.
	 */
	private JSONArray buildOrderCodesArray() {
		JSONArray orderCodesArray = new JSONArray();
		if (orderCodes != null && orderCodes.size() > 0) {
			for (int i = 0; i < orderCodes.size(); i++) {
				orderCodesArray.put(orderCodes.get(i));
			}
		}
		return orderCodesArray;
	}

}
