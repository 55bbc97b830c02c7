package com.mz.platform.util.startup;

import com.mz.platform.util.LogUtils;
import com.mz.platform.util.PhoneUtil;

/**
 * Tracks how the app was started: the Application reports its creation, and the start screen
 * reports a normal launch. Until that launch, activities being created are ones the system
 * restores after it killed the process (PhoneUtil.appRunning stays false).
 */
public class StartupManager {
	private static final StartupManager instance = new StartupManager();
	private long createdAt;

	private StartupManager() {
	}

	public static StartupManager getInstance() {
		return instance;
	}

	/**
	 * Called from Application.onCreate.
	 */
	public void onAppCreate() {
		createdAt = System.currentTimeMillis();
		PhoneUtil.appRunning = false;
	}

	public void start() {
		onAppCreate();
	}

	/**
	 * Called by the start screen: the app now runs from its normal start.
	 */
	public void onLaunch() {
		PhoneUtil.appRunning = true;
		LogUtils.d("StartupManager", "launched " + (System.currentTimeMillis() - createdAt) + " ms after start");
	}
}
