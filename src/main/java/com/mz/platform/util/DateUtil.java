package com.mz.platform.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting in local time. Server times look like "2015-06-01T08:30:00" (maybe
 * with fractional seconds); parsing also takes "yyyy-MM-dd HH:mm[:ss]", "yyyy/MM/dd[ HH:mm:ss]",
 * "yyyy-MM-dd" and plain milliseconds. Text that does not parse is returned as it is by the
 * reformatting methods, and as null by the parse methods.
 */
public class DateUtil {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd" };
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Parses text in any of the known forms; null when none fits.
	 */
	private static Date parseAny(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		String s = text.trim().replace('T', ' ');
		int dot = s.indexOf('.');
		if (dot > 0 && s.indexOf(':') > 0) {
			s = s.substring(0, dot);
		}
		if (s.matches("\\d{9,}")) {
			return new Date(Long.parseLong(s));
		}
		for (String pattern : PATTERNS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
				sdf.setLenient(false);
				return sdf.parse(s);
			} catch (ParseException ignored) {
			}
		}
		return null;
	}

	/**
	 * Parses text by pattern (the text may go on past it), else in any known form.
	 */
	public static Date parse(String text, String pattern) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
		} catch (ParseException e) {
			return parseAny(text);
		}
	}

	public static Date parseDate(String text, String pattern) {
		return parse(text, pattern);
	}

	/**
	 * Local midnight of the date part of text (its first ten characters, "yyyy-MM-dd"); 0 when
	 * it does not parse.
	 */
	public static long parseDateMillis(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		String day = text.trim();
		Date date = parse(day.length() > 10 ? day.substring(0, 10) : day, "yyyy-MM-dd");
		return date == null ? 0 : date.getTime();
	}

	/**
	 * Milliseconds since midnight of a time of day "HH:mm[:ss]"; 0 when it does not parse.
	 */
	public static long parseTimeMillis(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		String[] parts = text.trim().split(":");
		long millis = 0;
		long[] units = { HOUR, MINUTE, 1000L };
		try {
			for (int i = 0; i < parts.length && i < units.length; i++) {
				millis += (long) (Double.parseDouble(parts[i]) * units[i]);
			}
		} catch (NumberFormatException e) {
			return 0;
		}
		return millis;
	}

	public static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
	}

	public static String formatMillis(long millis, String pattern) {
		return format(millis, pattern);
	}

	public static String formatTime(long millis, String pattern) {
		return format(millis, pattern);
	}

	public static String currentTime(String pattern) {
		return format(System.currentTimeMillis(), pattern);
	}

	/**
	 * Server time text shown in pattern; unparsable text comes back as it is (null as "").
	 */
	public static String reformatDate(String text, String pattern) {
		Date date = parseAny(text);
		return date == null ? (text == null ? "" : text) : format(date.getTime(), pattern);
	}

	public static String format(String text, String pattern) {
		return reformatDate(text, pattern);
	}

	public static String formatDate(String text, String pattern) {
		return reformatDate(text, pattern);
	}

	public static String formatTime(String text, String pattern) {
		return reformatDate(text, pattern);
	}

	public static String formatTime(String text) {
		return reformatDate(text, "yyyy-MM-dd HH:mm");
	}

	/**
	 * Text written in fromPattern shown in toPattern; unparsable text comes back as it is.
	 */
	public static String convert(String text, String fromPattern, String toPattern) {
		Date date = parse(text, fromPattern);
		return date == null ? (text == null ? "" : text) : format(date.getTime(), toPattern);
	}

	public static String convertDatePattern(String text, String fromPattern, String toPattern) {
		return convert(text, fromPattern, toPattern);
	}

	public static String convertFormat(String text, String fromPattern, String toPattern) {
		return convert(text, fromPattern, toPattern);
	}

	public static String format(String text, String fromPattern, String toPattern) {
		return convert(text, fromPattern, toPattern);
	}

	public static String formatChineseDate(String text) {
		return reformatDate(text, "yyyy年MM月dd日");
	}

	public static String formatDateRange(String start, String end) {
		return reformatDate(start, "yyyy-MM-dd") + " to " + reformatDate(end, "yyyy-MM-dd");
	}

	/**
	 * "Just now" under a minute ago, "N minutes ago" under an hour, "N hours ago" earlier today,
	 * "Yesterday HH:mm" yesterday, otherwise "yyyy-MM-dd". Future times show as "yyyy-MM-dd HH:mm".
	 */
	public static String formatFriendlyTime(long millis) {
		long now = System.currentTimeMillis();
		long ago = now - millis;
		long days = daysBetween(millis, now);
		if (ago < 0) {
			return format(millis, "yyyy-MM-dd HH:mm");
		} else if (ago < MINUTE) {
			return "Just now";
		} else if (ago < HOUR) {
			return ago / MINUTE + (ago < 2 * MINUTE ? " minute ago" : " minutes ago");
		} else if (days == 0) {
			return ago / HOUR + (ago < 2 * HOUR ? " hour ago" : " hours ago");
		} else if (days == 1) {
			return "Yesterday " + format(millis, "HH:mm");
		}
		return format(millis, "yyyy-MM-dd");
	}

	public static String toFriendlyTime(String text) {
		Date date = parseAny(text);
		return date == null ? (text == null ? "" : text) : formatFriendlyTime(date.getTime());
	}

	public static String formatRefreshTime(String text) {
		return toFriendlyTime(text);
	}

	/**
	 * "今天", "昨天" or the date "yyyy-MM-dd" of a server time.
	 */
	public static String formatRelativeDateTime(String text) {
		Date date = parseAny(text);
		if (date == null) {
			return text == null ? "" : text;
		}
		long days = daysBetween(date.getTime(), System.currentTimeMillis());
		return days == 0 ? "今天" : days == 1 ? "昨天" : format(date.getTime(), "yyyy-MM-dd");
	}

	private static long startOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/**
	 * Calendar days from the day of from to the day of to (negative when to is earlier).
	 */
	public static long daysBetween(long from, long to) {
		return Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY);
	}

	/**
	 * A null date is never after another.
	 */
	public static boolean isAfter(Date a, Date b) {
		return a != null && b != null && a.after(b);
	}

	public static boolean isAfterMinute(Date a, Date b) {
		return a != null && b != null && a.getTime() / MINUTE > b.getTime() / MINUTE;
	}

	public static boolean isAfterDay(Date a, Date b) {
		return a != null && b != null && daysBetween(b.getTime(), a.getTime()) > 0;
	}

	public static boolean isAfterOrSameDay(Date a, Date b) {
		return a != null && b != null && daysBetween(b.getTime(), a.getTime()) >= 0;
	}

	/**
	 * Whether time a is before time b; text that does not parse is compared as text.
	 */
	public static boolean isBefore(String a, String b) {
		Date da = parseAny(a);
		Date db = parseAny(b);
		if (da == null || db == null) {
			return a != null && b != null && a.compareTo(b) < 0;
		}
		return da.before(db);
	}

	/**
	 * An end date is valid when it is not before the start date (or there is no start date).
	 */
	public static boolean isEndDateValid(String start, String end) {
		return TextUtils.isEmpty(start) || !isBefore(end, start);
	}

	public static boolean isSameTime(String a, String b) {
		Date da = parseAny(a);
		Date db = parseAny(b);
		if (da == null || db == null) {
			return TextUtils.equals(a, b);
		}
		return da.getTime() == db.getTime();
	}
}
