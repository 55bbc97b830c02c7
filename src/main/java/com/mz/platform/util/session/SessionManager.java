package com.mz.platform.util.session;

import com.mz.platform.util.cookie.CookieHelper;
import com.fendenix.advert.api.AppConfig;

/**
 * 登录会话：会话失效（401）时清除Cookie和token
 */
public class SessionManager {
	private static final SessionManager instance = new SessionManager();

	public static SessionManager getInstance() {
		return instance;
	}

	public void clear() {
		CookieHelper.getInstance().clear();
		AppConfig.deviceToken = "";
	}
}
