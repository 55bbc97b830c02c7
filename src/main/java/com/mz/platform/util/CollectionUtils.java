package com.mz.platform.util;

import com.google.gson.Gson;

import java.util.List;

/**
 * Small list helpers.
 */
public class CollectionUtils {

	/**
	 * The list as JSON array text, e.g. [1,2] or [{"Id":1}]; null gives "[]".
	 */
	public static String toJsonArray(List<?> list) {
		return list == null ? "[]" : new Gson().toJson(list);
	}

	/**
	 * Moves the item at index from to index to; the items between shift by one.
	 */
	public static <T> void moveItem(List<T> list, int to, int from) {
		if (from == to || from < 0 || from >= list.size() || to < 0 || to >= list.size()) {
			return;
		}
		list.add(to, list.remove(from));
	}

	/**
	 * True when text is non-empty and holds only ASCII letters.
	 */
	public static boolean isLetters(String text) {
		return text != null && text.matches("[A-Za-z]+");
	}
}
