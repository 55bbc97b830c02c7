/*
 * Stand-in for the UnionPay UPOMP plugin's entry screen. No bank is reached from this machine: it
 * closes at once, giving back under "xml" a reply whose respCode is respCode (default 9001, left
 * during payment, so unpaid); only a test may set another answer.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.Utils;

public class SplashActivity extends Activity {
	/** The reply code given. Only tests change it. */
	public static String respCode = "9001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.context = getApplicationContext();
		setResult(RESULT_OK, new Intent().putExtra("xml",
				"<upomp><respCode>" + respCode + "</respCode></upomp>"));
		finish();
	}
}
