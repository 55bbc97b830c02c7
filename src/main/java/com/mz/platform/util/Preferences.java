package com.mz.platform.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences. put* writes in the background (apply); commit* writes at
 * once (commit) and returns whether it was stored; save() flushes pending writes.
 */
public class Preferences {
	private final Context context;
	private SharedPreferences prefs;

	/** The context may not be attached yet (an activity's field): the preferences are got on first use. */
	private Preferences(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs;
	}

	/**
	 * The framework keeps one SharedPreferences per file, so every instance shares its values.
	 */
	public static Preferences getInstance(Context context) {
		return new Preferences(context);
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs().getLong(key, defValue);
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	public boolean commitString(String key, String value) {
		return prefs().edit().putString(key, value).commit();
	}

	public boolean commitBoolean(String key, boolean value) {
		return prefs().edit().putBoolean(key, value).commit();
	}

	public boolean commitInt(String key, int value) {
		return prefs().edit().putInt(key, value).commit();
	}

	public boolean commitLong(String key, long value) {
		return prefs().edit().putLong(key, value).commit();
	}

	public boolean save() {
		return prefs().edit().commit();
	}
}
