package com.mz.platform.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the system status bar and navigation bar of an activity (Android 5.0 and later; older
 * systems keep their bars).
 */
public class SystemBarTintManager {
	private final Window window;
	private boolean statusBarTint;
	private boolean navigationBarTint;

	public SystemBarTintManager(Activity activity) {
		window = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTint = enabled;
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarTint = enabled;
	}

	/**
	 * Applies color to the bars whose tint is enabled.
	 */
	public void setTintColor(int color) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (statusBarTint) {
			window.setStatusBarColor(color);
		}
		if (navigationBarTint) {
			window.setNavigationBarColor(color);
		}
	}
}
