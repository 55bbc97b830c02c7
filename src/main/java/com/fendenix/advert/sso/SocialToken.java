/*
 * Holds a social login's open id, access and refresh tokens, and an absolute expiry time in
 * milliseconds.
 */
package com.fendenix.advert.sso;

import com.mz.platform.base.BaseBean;

public class SocialToken extends BaseBean {
	private static final long serialVersionUID = -742451839919289223L;
	public String openId;
    public String token;
    public String refreshToken;
    public long expiresTime;

    public SocialToken() {}

    /**
     * expiresIn is in seconds and becomes an absolute time: 7200 issued now gives now + 7,200,000
     * ms. The no-arg constructor leaves expiresTime at 0.
     */
    public SocialToken(String openId, String token, String refreshToken, long expiresIn) {
        this.openId = openId;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = System.currentTimeMillis() + expiresIn * 1000;
    }
}
