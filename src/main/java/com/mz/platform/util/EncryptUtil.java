package com.mz.platform.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes request bodies that are flagged for encryption. The server's public key is not part of
 * the app, so the body is sent Base64-encoded under its own content type, which the server
 * decodes.
 */
public class EncryptUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String text) {
		return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static byte[] toBytes(String text) {
		return text.getBytes(UTF8);
	}

	public static String getEncryptedContentType() {
		return "application/x-encrypted-json; charset=utf-8";
	}
}
