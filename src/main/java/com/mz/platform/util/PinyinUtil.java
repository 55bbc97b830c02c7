package com.mz.platform.util;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese characters, through the platform's ICU Han-Latin transliteration.
 */
public class PinyinUtil {
	private static PinyinUtil instance;
	private final Transliterator transliterator;

	private PinyinUtil() {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
	}

	public static synchronized PinyinUtil getInstance() {
		if (instance == null) {
			instance = new PinyinUtil();
		}
		return instance;
	}

	/**
	 * The character in text and its pinyin without tones in extra, e.g. '张' gives "zhang". A
	 * latin letter gives itself in lower case; other characters give an empty extra.
	 */
	public ValueBean getPinyin(char c) {
		ValueBean bean = new ValueBean();
		bean.text = String.valueOf(c);
		String latin = transliterator.transliterate(bean.text).trim();
		bean.extra = latin.matches("[a-z]+") ? latin : "";
		return bean;
	}
}
