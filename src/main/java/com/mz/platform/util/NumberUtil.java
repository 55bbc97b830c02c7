package com.mz.platform.util;

/**
 * Number and price formatting; the same rules as MoneyUtils.
 */
public class NumberUtil {

	public static String format(double value) {
		return MoneyUtils.format(value, 2, false);
	}

	public static String format(long value) {
		return String.valueOf(value);
	}

	public static String format(double value, int digits) {
		return MoneyUtils.format(value, digits, false);
	}

	public static String format(double value, int digits, boolean grouping) {
		return MoneyUtils.format(value, digits, grouping);
	}

	public static String formatDecimal(double value, int digits) {
		return MoneyUtils.formatDecimal(value, digits);
	}

	public static String formatDecimal(double value, int digits, boolean grouping) {
		return MoneyUtils.formatDecimal(value, digits, grouping);
	}

	public static String formatNumber(double value, int digits) {
		return MoneyUtils.format(value, digits, false);
	}

	public static String formatNumber(double value, int digits, boolean grouping) {
		return MoneyUtils.format(value, digits, grouping);
	}

	public static String formatPrice(double cash, long silver) {
		return MoneyUtils.formatMixedPrice(cash, silver);
	}

	public static String formatMixedPrice(double cash, long silver) {
		return MoneyUtils.formatMixedPrice(cash, silver);
	}

	public static CharSequence highlight(String text, int start, int end, int sizeDp, String color) {
		return MoneyUtils.highlight(text, start, end, sizeDp, color);
	}
}
