/*
 * Reads string meta-data from the app's manifest and keeps a bind flag in the default shared
 * preferences, written by setBindFlag and read back by isBindFlagSet.
 */
package com.fendenix.advert.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushUtils {
	public static String cachedText = "";

	/**
	 * Returns null for a null context or key, a package lookup failure, a manifest without
	 * meta-data, or a missing key. Bundle.getString also returns null when the value was declared
	 * as a non-string type, such as an integer.
	 */
	public static String getMetaDataString(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = info != null ? info.metaData : null;
			return metaData != null ? metaData.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {
			// if we can't find it in the manifest, just return null
		}

		return null;
	}

	public static void setBindFlag(Context context, boolean ok) {
		String flag = ok ? "ok" : "not";
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores "ok" or "not"; commit writes synchronously before returning.
		editor.putString("bind_flag", flag);
		editor.commit();
	}

	public static boolean isBindFlagSet(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// An unset flag reads as an empty string, so this reports false until setBindFlag(context,
		// true) is called. The match ignores case.
		String flag = prefs.getString("bind_flag", "");
		return "ok".equalsIgnoreCase(flag);
	}
}
