/*
 * Stand-in for Tencent MTA analytics' page tracking: accepts the calls and does nothing else.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
