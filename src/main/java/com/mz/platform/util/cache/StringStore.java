package com.mz.platform.util.cache;

import android.util.LruCache;

/**
 * Text kept in memory under a key; the least recently used entries go once the total text
 * passes about 1M characters.
 */
public class StringStore {
	private static final int MAX_CHARS = 1024 * 1024;

	private final LruCache<String, String> cache = new LruCache<String, String>(MAX_CHARS) {
		@Override
		protected int sizeOf(String key, String value) {
			return key.length() + value.length();
		}
	};

	public String get(String key) {
		return cache.get(key);
	}

	public void put(String key, String value) {
		cache.put(key, value);
	}

	public void clear() {
		cache.evictAll();
	}
}
