/*
 * Stand-in for the UnionPay UPOMP plugin's bind-card screen, opened after registration. No bank is
 * reached from this machine, so no card is bound: it closes at once.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

public class AuthBindCardActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
