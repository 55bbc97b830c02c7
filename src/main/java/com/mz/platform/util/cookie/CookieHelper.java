package com.mz.platform.util.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存服务器返回的Cookie，并为请求生成Cookie头。init后flush把Cookie存入SharedPreferences，下次启动时读回
 */
public class CookieHelper {
	private static final String PREFS_NAME = "cookie_store";
	private static final String KEY_COOKIES = "cookies";
	private static CookieHelper instance;

	private final CookieManager manager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	private final Map<HttpCookie, Long> received = new IdentityHashMap<HttpCookie, Long>();
	private SharedPreferences prefs;

	private synchronized void markReceived() {
		long now = System.currentTimeMillis();
		Map<HttpCookie, Long> current = new IdentityHashMap<HttpCookie, Long>();
		for (HttpCookie c : manager.getCookieStore().getCookies()) {
			Long t = received.get(c);
			current.put(c, t == null ? now : t);
		}
		received.clear();
		received.putAll(current);
	}

	public static synchronized CookieHelper getInstance() {
		if (instance == null) {
			instance = new CookieHelper();
		}
		return instance;
	}

	/**
	 * 设置保存位置并读回已保存的Cookie，只在第一次调用时生效
	 */
	public synchronized void init(Context context) {
		if (prefs != null || context == null)
			return;
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String saved = prefs.getString(KEY_COOKIES, "");
		long now = System.currentTimeMillis();
		for (String line : saved.split("\n")) {
			String[] f = line.split("\t", -1);
			if (f.length < 6)
				continue;
			long expires = Long.parseLong(f[4]);
			if (expires >= 0 && expires <= now)
				continue;
			HttpCookie cookie = new HttpCookie(f[2], f[3]);
			cookie.setDomain(f[0]);
			cookie.setPath(f[1]);
			cookie.setMaxAge(expires < 0 ? -1 : (expires - now) / 1000);
			cookie.setSecure(Boolean.parseBoolean(f[5]));
			cookie.setVersion(0);
			try {
				String host = f[0].startsWith(".") ? f[0].substring(1) : f[0];
				manager.getCookieStore().add(new URI("http", host, f[1], null), cookie);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		markReceived();
	}

	/**
	 * 该地址可用的Cookie，形如"a=1; b=2"，没有时为空串
	 */
	public String getCookieString(URL url) {
		StringBuilder result = new StringBuilder();
		try {
			URI uri = url.toURI();
			String path = uri.getPath() == null || uri.getPath().length() == 0 ? "/" : uri.getPath();
			for (HttpCookie cookie : manager.getCookieStore().get(uri)) {
				if ((cookie.getPath() == null || path.startsWith(cookie.getPath()))
						&& (!cookie.getSecure() || "https".equalsIgnoreCase(uri.getScheme()))) {
					if (result.length() > 0)
						result.append("; ");
					result.append(cookie.getName()).append('=').append(cookie.getValue());
				}
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * 保存响应头中的Set-Cookie
	 */
	public void saveCookies(URL url, Map<String, List<String>> headers) {
		try {
			manager.put(url.toURI(), headers);
			markReceived();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 该地址可用的名为name的Cookie的值，没有时为null
	 */
	public String getCookieValue(URL url, String name) {
		try {
			for (HttpCookie cookie : manager.getCookieStore().get(url.toURI())) {
				if (cookie.getName().equals(name))
					return cookie.getValue();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void clear() {
		manager.getCookieStore().removeAll();
		flush();
	}

	/**
	 * 把未过期的Cookie写入SharedPreferences（未init时不保存）
	 */
	public synchronized void flush() {
		if (prefs == null)
			return;
		StringBuilder out = new StringBuilder();
		long now = System.currentTimeMillis();
		for (HttpCookie cookie : manager.getCookieStore().getCookies()) {
			Long t = received.get(cookie);
			long expires = cookie.getMaxAge() < 0 ? -1 : (t == null ? now : t) + cookie.getMaxAge() * 1000;
			out.append(cookie.getDomain()).append('\t').append(cookie.getPath()).append('\t')
					.append(cookie.getName()).append('\t').append(cookie.getValue()).append('\t')
					.append(expires).append('\t').append(cookie.getSecure()).append('\n');
		}
		prefs.edit().putString(KEY_COOKIES, out.toString()).apply();
	}
}
