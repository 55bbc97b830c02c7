/*
 * Stand-in for UnionPay's payment screen. No bank is reached from this machine: it closes at once
 * with "pay_result" = "cancel" (unpaid); only a test may set payResult to another answer.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	/** The answer given; "success", "fail" or "cancel". Only tests change it. */
	public static String payResult = "cancel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
