/*
 * Converts byte arrays to uppercase hex strings and back, using two characters per byte with the
 * high nibble first.
 */
package com.mz.platform.util;

/**
 * 字节数组与16进制字符串互相转换
 */
public class HexUtils {

	// 把字节转化成字符 0～15 ---> 0~F
	private static char toHexChar(byte in) {
		// Expects input from 0 to 15 and gives uppercase only: 10 maps to 'A' and 15 to 'F'.
		return (char) (in < 10 ? '0' + in : 'A' + in - 10);
	}

	//字符转数字
	private static int fromHexChar(char in) {
		if (in >= '0' && in <= '9') {
			return in - '0';
		} else if (in >= 'a' && in <= 'f') {
			return in - 'a' + 10;
		} else if (in >= 'A' && in <= 'F') {
			return in - 'A' + 10;
		}
		return -1;
	}

	// 将字节数组装换成十六进制字符串
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		char[] hexChars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			byte tmp = bytes[i];
			// Masking with 0xF after the shift removes sign extension: byte -85 (0xAB) shifts to
			// -6, which masks to 10 and gives 'A'.
			hexChars[i * 2] = toHexChar((byte) ((tmp >> 4) & 0xF));
			hexChars[i * 2 + 1] = toHexChar((byte) (tmp & 0xF));
		}
		return new String(hexChars);
	}

	//将16进制字符转换成字节
	public static byte[] hexToBytes(String hex) {
		// An odd length or any non-hex character gives null, and an empty string gives an empty
		// array. Both cases of a-f are accepted, so "0aFF" becomes {10, -1}.
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int h = fromHexChar(hex.charAt(2 * i));
			int l = fromHexChar(hex.charAt(2 * i + 1));
			if (h == -1 || l == -1) {
				return null;
			}
			bytes[i] = (byte) (h << 4 | l);
		}
		return bytes;
	}
}
