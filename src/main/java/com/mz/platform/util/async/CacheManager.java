/*
 * Wraps a StringStore as a string cache that ignores null keys and values. It also keeps one
 * static table, filled when the class loads, that says for which keys caching is switched on.
 */
package com.mz.platform.util.async;

import android.text.TextUtils;

import com.mz.platform.util.async.http.Keys;
import com.mz.platform.util.cache.StringStore;

import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
	private final StringStore store;

	private static final ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<String, Boolean>(10);

	public CacheManager() {
		
		store = new StringStore();
	}

	static {
		flags.put(Keys.get(0), true);
	}
	
	/**
	 * The cache that RequestManager keeps its responses in.
	 */
	public static CacheManager getInstance() {
		return RequestManager.sharedHelper;
	}

	public void clear() {
		store.clear();
	}

	public String get(String key) {
		return key != null ? store.get(key) : null;
	}
	
	public void put(String key, String value) {
		if (key != null && value != null) {
			store.put(key, value);
		}
	}
	
	public boolean isEnabled(String key) {
		boolean flag = false;
		if (!TextUtils.isEmpty(key)) {
			// The lookup uses the upper-cased key, and a key with no entry in the table counts as
			// disabled.
			Boolean b = flags.get(key.toUpperCase());
			flag = b == null ? false : b;
		}
		return flag;
	}
}
