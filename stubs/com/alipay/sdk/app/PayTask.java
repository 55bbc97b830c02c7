/*
 * Stand-in for Alipay's payment call. No Alipay service is reached from this machine: pay()
 * answers at once with resultStatus (default 6001, cancelled, so unpaid); only a test may set
 * another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** The result status given. Only tests change it. */
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + resultStatus + "};memo={};result={}";
	}
}
