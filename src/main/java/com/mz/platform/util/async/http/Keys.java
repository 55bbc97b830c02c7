package com.mz.platform.util.async.http;

import com.fendenix.advert.api.ApiUrls;

/**
 * 允许缓存结果的接口地址（大写），按序号取
 */
public final class Keys {
	private static final String[] KEYS = { ApiUrls.GET_DICTIONARY.toUpperCase() };

	private Keys() {
	}

	public static String get(int index) {
		return KEYS[index];
	}
}
