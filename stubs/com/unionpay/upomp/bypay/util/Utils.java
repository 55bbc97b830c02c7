/*
 * Stand-in for the UnionPay UPOMP plugin's helpers: resource lookup by name, a double-tap guard,
 * leaving the flow on back, and the (empty) container of the supported-cards screen.
 */
package com.unionpay.upomp.bypay.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.unionpay.upomp.bypay.other.AppState;

public class Utils {
	public static Context context;
	private static long lastClick;

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** True when this tap comes within half a second of the previous one. */
	public static boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		boolean fast = now - lastClick < 500;
		lastClick = now;
		return fast;
	}

	public static void handleBack() {
		if (AppState.activityContext != null) {
			AppState.activityContext.finish();
		}
	}

	/** The supported-cards container; empty, as no card list can be loaded here. */
	public static View createSupportView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}
}
