package com.mz.platform.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Static access to the application's resources. The Application hands its Resources over once in
 * onCreate (setResources or init); every getter reads from them.
 */
public class ResourceUtil {
	private static Resources resources;

	public static void setResources(Resources res) {
		resources = res;
	}

	public static void init(Resources res) {
		setResources(res);
	}

	public static Resources getResources() {
		return resources;
	}

	public static String getString(int resId) {
		return resources.getString(resId);
	}

	public static String getString(int resId, Object... args) {
		return resources.getString(resId, args);
	}

	public static String getFormattedString(int resId, Object... args) {
		return resources.getString(resId, args);
	}

	public static String getFormatString(int resId, Object... args) {
		return resources.getString(resId, args);
	}

	public static String formatString(int resId, Object... args) {
		return resources.getString(resId, args);
	}

	public static CharSequence getText(int resId) {
		return resources.getText(resId);
	}

	public static String[] getStringArray(int resId) {
		return resources.getStringArray(resId);
	}

	public static int[] getIntArray(int resId) {
		return resources.getIntArray(resId);
	}

	public static int getColor(int resId) {
		return resources.getColor(resId);
	}

	public static ColorStateList getColorStateList(int resId) {
		return resources.getColorStateList(resId);
	}

	public static Drawable getDrawable(int resId) {
		return resources.getDrawable(resId);
	}

	public static Bitmap getBitmap(int resId) {
		return BitmapFactory.decodeResource(resources, resId);
	}

	public static float getDimension(int resId) {
		return resources.getDimension(resId);
	}

	/**
	 * Takes a dimension resource id, not a dip value.
	 */
	public static float dipToPixel(int resId) {
		return getDimension(resId);
	}

	public static int getDimensionPixelSize(int resId) {
		return resources.getDimensionPixelSize(resId);
	}

	public static int getDimensionSize(int resId) {
		return getDimensionPixelSize(resId);
	}

	public static int getDimen(int resId) {
		return getDimensionPixelSize(resId);
	}

	public static int getDimensionPixelOffset(int resId) {
		return resources.getDimensionPixelOffset(resId);
	}

	public static int getDimensionOffset(int resId) {
		return getDimensionPixelOffset(resId);
	}

	public static int getDimensionPixel(int resId) {
		return getDimensionPixelOffset(resId);
	}

	public static int getPixel(int resId) {
		return getDimensionPixelOffset(resId);
	}

	public static DisplayMetrics getDisplayMetrics() {
		return resources.getDisplayMetrics();
	}

	public static float getDensity() {
		return getDisplayMetrics().density;
	}

	public static int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/**
	 * Converts dip to whole pixels, rounded.
	 */
	public static int dpToPx(float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics()));
	}

	public static int dipToPx(float dp) {
		return dpToPx(dp);
	}

	public static int dip2px(float dp) {
		return dpToPx(dp);
	}
}
