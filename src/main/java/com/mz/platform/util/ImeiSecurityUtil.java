package com.mz.platform.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the "m-ii" request header: Base64 of "imei|time|check", where check is the MD5 (hex) of
 * the device id, URL, user agent and time, so a header cannot be reused for another URL.
 */
public class ImeiSecurityUtil {

	public static String buildSecurityHeader(Object request, ImeiLocationInfo info) {
		String imei = info.getImei() == null ? "" : info.getImei();
		String time = String.valueOf(System.currentTimeMillis());
		String check;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(imei + info.getUrl() + info.getUserAgent() + time).getBytes(Charset.forName("UTF-8")));
			check = HexUtils.bytesToHex(digest).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return Base64.encodeToString((imei + "|" + time + "|" + check).getBytes(Charset.forName("UTF-8")),
				Base64.NO_WRAP);
	}
}
