package com.mz.platform.util;

/**
 * Checks a mainland China resident id number: 15 digits (old form), or 17 digits plus a check
 * character (a digit or X) that matches the ISO 7064 MOD 11-2 sum; the birth date must be real.
 */
public class IdCardValidator {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECKS = "10X98765432";

	public boolean validate(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return isDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECKS.charAt(sum % 11) == id.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
		sdf.setLenient(false);
		try {
			sdf.parse(yyyyMMdd);
			return true;
		} catch (java.text.ParseException e) {
			return false;
		}
	}
}
