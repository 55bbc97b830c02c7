package com.mz.platform.util;

import android.content.Context;

import java.util.Properties;

/**
 * Usage statistics. The analytics service is not part of this build, so events go to the log
 * under the tag "StatUtils".
 */
public class StatUtils {
	private static final String TAG = "StatUtils";
	private static boolean started;

	public static void initStat() {
		started = true;
		LogUtils.d(TAG, "statistics started");
	}

	public static void trackCustomEvent(Context context, String event, Properties properties) {
		LogUtils.d(TAG, "event " + event + (properties == null ? "" : " " + properties)
				+ (started ? "" : " (before init)"));
	}

	/**
	 * Reports the signed-in user's QQ number, when there is one.
	 */
	public static void reportQq(Context context, String qq) {
		if (qq != null && qq.length() > 0) {
			LogUtils.d(TAG, "qq " + qq);
		}
	}
}
