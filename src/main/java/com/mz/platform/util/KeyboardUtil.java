package com.mz.platform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fendenix.advert.watch.circle.trends.TrendsForwardActivity;

import java.io.UnsupportedEncodingException;

import share.onekey.core.CustomItem;

/**
 * Soft keyboard, touch-area and small request helpers.
 */
public class KeyboardUtil {

	public static void hideSoftInput(Context context, IBinder windowToken) {
		if (context == null || windowToken == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Hides the keyboard of the view that has focus when context is an activity.
	 */
	public static void hideSoftInput(Context context) {
		View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		hideSoftInput(context, focus != null ? focus.getWindowToken() : null);
	}

	public static void hideKeyboard(Context context, IBinder windowToken) {
		hideSoftInput(context, windowToken);
	}

	public static void hideKeyboard(Context context) {
		hideSoftInput(context);
	}

	public static void showKeyboard(Context context, View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Grows the view's touch area by px on every side through a TouchDelegate on its parent, once
	 * the view is laid out. A parent takes one delegate, so the last view set on it wins.
	 */
	public static void expandTouchArea(final View view, final int px) {
		final View parent = (View) view.getParent();
		if (parent == null) {
			return;
		}
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect rect = new Rect();
				view.getHitRect(rect);
				rect.inset(-px, -px);
				parent.setTouchDelegate(new TouchDelegate(rect, view));
			}
		});
	}

	public static void enlargeTouchArea(View view, int px) {
		expandTouchArea(view, px);
	}

	public static void expandClickArea(View view, int px) {
		expandTouchArea(view, px);
	}

	/**
	 * Byte count of text in the charset; an unknown charset counts in the platform default.
	 */
	public static int getByteLength(String text, String charset) {
		if (text == null) {
			return 0;
		}
		try {
			return TextUtils.isEmpty(charset) ? text.getBytes().length : text.getBytes(charset).length;
		} catch (UnsupportedEncodingException e) {
			return text.getBytes().length;
		}
	}

	/**
	 * The system's HTTP agent, or one built from the OS version and device model when it is not
	 * set.
	 */
	public static String getUserAgent() {
		String agent = System.getProperty("http.agent");
		if (TextUtils.isEmpty(agent)) {
			agent = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
		}
		return agent;
	}

	/**
	 * The share panel's extra "forward to circle" entry for a circle message; original tells a
	 * message from a forward of one. A tap on it opens the forward screen for msgCode.
	 */
	public static CustomItem createShareItem(final long msgCode, final Context context, final boolean original) {
		CustomItem item = new CustomItem();
		item.text = original ? "转发到圈子" : "转发原文到圈子";
		item.iconResId = android.R.drawable.ic_menu_share;
		item.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TrendsForwardActivity.class);
				intent.putExtra(TrendsForwardActivity.TAG_FORWARD_MSG_CODE, msgCode);
				intent.putExtra("tag_is_first_forward", original);
				context.startActivity(intent);
			}
		};
		return item;
	}

	public static CustomItem buildCustomItem(long msgCode, Context context, boolean original) {
		return createShareItem(msgCode, context, original);
	}

	public static CustomItem createCustomItem(long msgCode, Context context, boolean original) {
		return createShareItem(msgCode, context, original);
	}
}
