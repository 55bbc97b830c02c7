package com.mz.platform.util;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a phone number for a request: the MD5 (lower-case hex) of the phone number joined with
 * this device's id, so the server can tie the request to the phone and the device.
 */
public class SignUtil {

	public static String sign(Context context, String phone) {
		String text = (phone == null ? "" : phone) + "|" + DeviceUtils.getDeviceId(context);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			return HexUtils.bytesToHex(digest).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
