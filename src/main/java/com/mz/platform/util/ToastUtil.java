package com.mz.platform.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows short messages as toasts. A new toast replaces the one still on screen. Durations other
 * than Toast.LENGTH_LONG (1) show for the short time. An icon id of 0 or below means no icon.
 */
public class ToastUtil {
	private static Toast current;

	public static void showText(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * For callers holding their owner as an Object: an activity, a context or a support fragment.
	 * Anything else shows nothing.
	 */
	public static void showText(Object owner, String text) {
		if (owner instanceof Context) {
			showText((Context) owner, text);
		} else if (owner instanceof Fragment) {
			showText(((Fragment) owner).getActivity(), text);
		}
	}

	public static void showText(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showTextFor(Context context, String text, int duration) {
		show(context, text, duration);
	}

	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId, int duration) {
		show(context, context.getString(resId), duration);
	}

	public static void show(Context context, int iconResId, int resId, int duration) {
		showIconToast(context, iconResId, context.getString(resId), duration);
	}

	/**
	 * Empty text shows nothing.
	 */
	public static void show(Context context, String text, int duration) {
		showIconToast(context, 0, text, duration);
	}

	public static void showStringResource(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showStringResourceFor(Context context, int resId, int duration) {
		show(context, resId, duration);
	}

	public static void showRes(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showTip(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId, int duration) {
		show(context, resId, duration);
	}

	public static void showToast(Context context, String text, int duration) {
		show(context, text, duration);
	}

	public static void showMessage(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, int iconResId, int resId, int duration) {
		show(context, iconResId, resId, duration);
	}

	public static void showMsgContent(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showMsgContent(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showIconTextToast(Context context, int iconResId, int resId, int duration) {
		show(context, iconResId, resId, duration);
	}

	public static void showWithIcon(Context context, int iconResId, String text, int duration) {
		showIconToast(context, iconResId, text, duration);
	}

	public static void showIconToast(Context context, int iconResId, String text, int duration) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Toast toast;
		if (iconResId > 0) {
			TextView view = new TextView(app);
			view.setText(text);
			view.setGravity(Gravity.CENTER);
			view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
			toast = new Toast(app);
			toast.setView(view);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(app, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG
					: Toast.LENGTH_SHORT);
		}
		if (current != null) {
			current.cancel();
		}
		current = toast;
		toast.show();
	}
}
