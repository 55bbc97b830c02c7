package com.mz.platform.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats amounts: fixed decimal places rounded half up, a '.' decimal point whatever the locale,
 * and with grouping, thousands separated by ','. NaN and infinities count as 0. A mixed price
 * joins a silver amount and a cash amount, e.g. "300 silver + ¥12.50".
 */
public class MoneyUtils {
	private static final String SILVER_UNIT = " silver";
	private static final String CASH_SIGN = "¥";

	public static String format(double value, int digits, boolean grouping) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			value = 0;
		}
		DecimalFormat df = new DecimalFormat(grouping ? "#,##0" : "0", new DecimalFormatSymbols(Locale.US));
		df.setMinimumFractionDigits(Math.max(digits, 0));
		df.setMaximumFractionDigits(Math.max(digits, 0));
		df.setRoundingMode(java.math.RoundingMode.HALF_UP);
		return df.format(BigDecimal.valueOf(value));
	}

	public static String format(double value, int digits) {
		return format(value, digits, false);
	}

	public static String format(double value, boolean grouping, int digits) {
		return format(value, digits, grouping);
	}

	public static String formatAmount(double value) {
		return format(value, 2, false);
	}

	public static String formatAmount(double value, int digits) {
		return format(value, digits, false);
	}

	public static String formatAmount(double value, int digits, boolean grouping) {
		return format(value, digits, grouping);
	}

	public static String formatAmount(double value, boolean grouping, int digits) {
		return format(value, digits, grouping);
	}

	/**
	 * Positive amounts get a leading '+'; negative ones keep their '-'.
	 */
	public static String formatAmountWithFlag(double value, int digits, boolean grouping) {
		return (value > 0 ? "+" : "") + format(value, digits, grouping);
	}

	public static String formatMoney(double value) {
		return format(value, 2, false);
	}

	public static String formatMoney(double value, int digits) {
		return format(value, digits, false);
	}

	public static String formatMoney(double value, int digits, boolean grouping) {
		return format(value, digits, grouping);
	}

	public static String formatMoney(double value, boolean grouping, int digits) {
		return format(value, digits, grouping);
	}

	public static String formatMoney(double cash, long silver) {
		return formatMixedPrice(cash, silver);
	}

	public static String formatMoney(double cash, double silver) {
		return formatMixedPrice(cash, (long) silver);
	}

	public static String formatPrice(double value) {
		return format(value, 2, false);
	}

	public static String formatPrice(double value, int digits) {
		return format(value, digits, false);
	}

	public static String formatPrice(double value, int digits, boolean grouping) {
		return format(value, digits, grouping);
	}

	public static String formatPrice(double cash, long silver) {
		return formatMixedPrice(cash, silver);
	}

	public static String formatPrice(double cash, double silver) {
		return formatMixedPrice(cash, (long) silver);
	}

	/**
	 * An order's price: the cash price with its silver part. The order type is not needed to
	 * tell them apart, since a zero part is left out.
	 */
	public static String formatPrice(double cash, double silver, int orderType) {
		return formatMixedPrice(cash, (long) silver);
	}

	/**
	 * Silver and cash joined by '+'; a zero part is left out, and both zero give "¥0.00".
	 */
	public static String formatMixedPrice(double cash, long silver) {
		StringBuilder sb = new StringBuilder();
		if (silver != 0) {
			sb.append(silver).append(SILVER_UNIT);
		}
		if (cash != 0 || silver == 0) {
			if (sb.length() > 0) {
				sb.append(" + ");
			}
			sb.append(CASH_SIGN).append(format(cash, 2, false));
		}
		return sb.toString();
	}

	public static String formatNumber(long value) {
		return String.valueOf(value);
	}

	public static String formatNumber(double value, int digits) {
		return format(value, digits, false);
	}

	public static String formatNumber(double value, int digits, boolean grouping) {
		return format(value, digits, grouping);
	}

	public static String formatCount(long value) {
		return String.valueOf(value);
	}

	public static String formatIntegral(long value) {
		return String.valueOf(value);
	}

	/**
	 * At most digits decimal places, with trailing zeros (and a bare point) dropped: 2.50 gives
	 * "2.5", 3.0 gives "3".
	 */
	public static String formatDecimal(double value, int digits, boolean grouping) {
		String s = format(value, digits, grouping);
		if (s.indexOf('.') >= 0) {
			s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
		}
		return s;
	}

	public static String formatDecimal(double value, int digits) {
		return formatDecimal(value, digits, false);
	}

	/**
	 * Colours text[start, end) with color ("#rrggbb") at sizeDp.
	 */
	public static CharSequence highlight(String text, int start, int end, int sizeDp, String color) {
		SpannableString span = new SpannableString(text);
		start = Math.max(0, Math.min(start, text.length()));
		end = Math.max(start, Math.min(end, text.length()));
		span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * Replaces the characters from start up to end (exclusive) with '*', e.g. a phone number
	 * with 3 and 7 gives "138****5678". The range is clipped to the text.
	 */
	public static String maskText(String text, int start, int end) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		start = Math.max(0, Math.min(start, text.length()));
		end = Math.max(start, Math.min(end, text.length()));
		StringBuilder sb = new StringBuilder(text);
		for (int i = start; i < end; i++) {
			sb.setCharAt(i, '*');
		}
		return sb.toString();
	}

	public static String mask(String text, int start, int end) {
		return maskText(text, start, end);
	}

	public static String maskRange(String text, int start, int end) {
		return maskText(text, start, end);
	}

	public static String maskString(String text, int start, int end) {
		return maskText(text, start, end);
	}
}
