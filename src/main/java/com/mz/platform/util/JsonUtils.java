package com.mz.platform.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. Data may be a JSON string or an object whose toString() is JSON (JSONObject,
 * JSONArray). Anything that does not parse gives null.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, TypeToken<T> type) {
		try {
			return gson.fromJson(json, type.getType());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Data of a reply in BaseResponseBean form; type is that of BaseResponseBean<T>. A reply that is
	 * empty or does not parse gives null.
	 */
	public static <T> T parseData(String json, Type type) {
		try {
			BaseResponseBean<T> response = gson.fromJson(json, type);
			return response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T getBean(Object data, Class<T> cls) {
		if (data == null) {
			return null;
		}
		try {
			return gson.fromJson(String.valueOf(data), cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The list under key when data is an object, or data itself when it is an array.
	 */
	public static <T> List<T> getList(Object data, Class<T> cls, String key) {
		if (data == null) {
			return null;
		}
		try {
			JsonElement element = JsonParser.parseString(String.valueOf(data));
			if (element.isJsonObject()) {
				element = element.getAsJsonObject().get(key);
			}
			if (element == null || !element.isJsonArray()) {
				return null;
			}
			JsonArray array = element.getAsJsonArray();
			List<T> list = new ArrayList<T>(array.size());
			for (JsonElement item : array) {
				list.add(gson.fromJson(item, cls));
			}
			return list;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
