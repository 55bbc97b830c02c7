/*
 * Lets the user pay for orders whose codes and total price arrive in the intent. Paying needs a
 * payment password set on the current login; without one, the password setup screen opens instead.
 * A RESULT_OK from the payment dialog marks the screen as paid. The back arrow, the back key and a
 * successful payment all close through finishWithResult, which reports RESULT_OK only after
 * payment and RESULT_CANCELED otherwise.
 */
package com.mz.mall.enterprise.productdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.mall.mine.mailorder.PaymentDialogActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;

import java.util.ArrayList;

/**
 * 支付订单
 * 
 */
public class PayOrderActivity extends BaseActivity {
	// 设置支付密码请求码
	private final int payRequestCode = 1010;

	@ViewInject(R.id.pay_order_total_price)
	private TextView mPrice;
	/**
	 * -1 when the extra is missing; the price view is filled only for values above 0.
	 */
	private double payPrice;
	private ArrayList<Long> orderCodes;
	/**
	 * Set only by a RESULT_OK from the payment dialog (1103).
	 */
	private boolean paid = false;

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.pay_order);
		addView(R.layout.activity_pay_order);
		Intent intent = getIntent();
		if (intent != null) {
			payPrice = intent.getDoubleExtra("pay_order_price", -1);
			orderCodes = (ArrayList<Long>) getIntent().getSerializableExtra("order_code");
			if (payPrice > 0) {
				mPrice.setText(NumberUtil.format(payPrice, 2));
			}
		}
		loadOrderInfo();
	}

	private void loadOrderInfo() {
		showProgress(RequestManager.getInstance(this).get(ApiConstants.ORDER_INFO,
				new OrderInfoCallback(this, this)), false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			// Coming back from password setup with RESULT_OK closes this screen without setting a
			// result of its own.
			if (requestCode == payRequestCode) {
				finish();
			}
			else if (requestCode == 1103) {
				paid = true;
				finishWithResult();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({ R.id.pay_right_now_btn, R.id.left_view })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay_right_now_btn:
			// SetPayPwdStatus 1 means a password exists. Without order codes the tap does nothing.
			if (AppConfig.currentLogin != null && AppConfig.currentLogin.SetPayPwdStatus == 1) {// 已经设置了支付密码
				if (orderCodes != null) {
					Intent intent = new Intent(this, PaymentDialogActivity.class);
					intent.putExtra("pay_total_money", payPrice);
					intent.putExtra("pay_order_codes", orderCodes);
					startActivityForResult(intent, 1103);
				}
			}
			else {// 去设置支付密码
				startActivityForResult(new Intent(this, BeforeSetPaymentPwdActivity.class), payRequestCode);
			}
			break;
		case R.id.left_view:
			finishWithResult();
			break;
		}

	}

	private void finishWithResult() {
		if (paid) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
