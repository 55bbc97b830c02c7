/*
 * Stand-in for TalkingData analytics: accepts the calls and does nothing else (no reports, no
 * crash handler).
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
	public static boolean LOG_ON = true;

	public static void init(Context context) {
	}

	public static void init(Context context, String appId, String channel) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
