/*
 * Stand-in for UnionPay's payment plugin entry: starts the given pay activity for the order
 * (extras "tn" and "mode") with request code 10, the code the app reads the result under. The
 * stand-in PayActivity answers unpaid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
	}
}
