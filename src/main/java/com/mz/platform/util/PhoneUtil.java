package com.mz.platform.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the dialer with a number filled in; the user places the call. A tip string id above 0 is
 * shown as a toast first (-1 for none).
 */
public class PhoneUtil {
	/**
	 * Set once the app has been launched through its start screen in this process. Activities
	 * created while it is false are being restored by the system after the process was killed.
	 */
	public static boolean appRunning = false;

	public static void dial(Context context, String phone) {
		dial(context, phone, -1);
	}

	public static void dial(Context context, String phone, int tipResId) {
		if (context == null || TextUtils.isEmpty(phone)) {
			return;
		}
		if (tipResId > 0) {
			ToastUtil.show(context, tipResId);
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtils.e("PhoneUtil", e.getMessage());
		}
	}

	public static void call(Context context, String phone) {
		dial(context, phone, -1);
	}

	public static void call(Context context, String phone, int tipResId) {
		dial(context, phone, tipResId);
	}

	public static void callPhone(Context context, String phone, int tipResId) {
		dial(context, phone, tipResId);
	}
}
