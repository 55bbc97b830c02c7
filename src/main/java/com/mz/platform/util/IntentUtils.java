package com.mz.platform.util;

import android.content.Intent;

/**
 * Reads intent extras that callers may have stored as either an Integer or a Long.
 */
public class IntentUtils {

	/**
	 * The extra as a long whether it was put as an int or a long (or a numeric string); the
	 * default when it is missing or not a number.
	 */
	public static long getLongOrIntExtra(Intent intent, String key, long defaultValue) {
		if (intent == null || intent.getExtras() == null) {
			return defaultValue;
		}
		Object value = intent.getExtras().get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof String) {
			try {
				return Long.parseLong(((String) value).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	public static long getLongExtra(Intent intent, String key, long defaultValue) {
		return getLongOrIntExtra(intent, key, defaultValue);
	}

	public static long getLong(Intent intent, String key, long defaultValue) {
		return getLongOrIntExtra(intent, key, defaultValue);
	}

	/**
	 * True when the activity was started again from the recent-apps list. A null intent is not.
	 */
	public static boolean isFromHistory(Intent intent) {
		return intent != null
				&& (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
	}
}
