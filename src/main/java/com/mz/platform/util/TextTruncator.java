package com.mz.platform.util;

/**
 * Cuts text to a display width, counting a character outside ASCII (such as a Chinese character)
 * as two units and an ASCII character as one.
 */
public class TextTruncator {

	/**
	 * The longest part of text from index start whose width is at most maxWidth, e.g. "张三abc"
	 * with 0 and 5 gives "张三a". Null text gives "".
	 */
	public static String truncateByWidth(String text, int start, int maxWidth) {
		if (text == null || start >= text.length()) {
			return "";
		}
		int width = 0;
		int end = Math.max(start, 0);
		while (end < text.length()) {
			width += text.charAt(end) < 0x80 ? 1 : 2;
			if (width > maxWidth) {
				break;
			}
			end++;
		}
		return text.substring(Math.max(start, 0), end);
	}
}
