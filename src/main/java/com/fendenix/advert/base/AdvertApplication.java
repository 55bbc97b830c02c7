package com.fendenix.advert.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.fendenix.advert.config.AppConfig;
import com.fendenix.advert.util.CacheUtil;
import com.fendenix.advert.util.CrashHandler;
import com.fendenix.advert.util.ResourceUtil;
import com.fendenix.advert.util.SystemUtil;
import com.fendenix.advert.util.image.ImageCacheManager;
import com.fendenix.advert.watch.picksilver.AdvertPullInfoCacheManager;

/**
 * Application entry point; onCreate runs the one-time setup before any activity starts.
 */
public class AdvertApplication extends FrontiaApplication {

	private AdvertPullInfoCacheManager advertPullCacheManager;

	public void beginLocation() {
		AppConfigApi.startLocation(getApplicationContext(), (Handler) null);
	}

	/**
	 * Caches the shared instance on first call; later calls return the same object.
	 */
	public AdvertPullInfoCacheManager getAdvertPullCacheManager() {
		if (advertPullCacheManager == null) {
			advertPullCacheManager = AdvertPullInfoCacheManager.getInstance();
		}
		return advertPullCacheManager;
	}

	@SuppressLint("InlinedApi")
	public void getSdcardpath() {
		StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is looked up by name at runtime; if it is missing or fails, the catch
			// leaves CacheUtil.sdcardPath unchanged.
			String[] paths = (String[]) storageManager.getClass().getMethod("getVolumePaths").invoke(storageManager);
			if (paths != null && paths.length != 0) {
				for (int i = 0; i < paths.length; i++) {
					if (!CacheUtil.sdcardPath.equals(paths[i].trim())) {
						// The state check does not depend on the path, so when storage is removed
						// every differing path is assigned in turn and the last one wins.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
							CacheUtil.sdcardPath = paths[i].trim();
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Both paths are set before initDirs, which runs even when the probe above failed.
		CacheUtil.cacheDir = getCacheDir().getAbsolutePath();
		CacheUtil.initDirs();
	}

	public void initCrash() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		ResourceUtil.init(getResources());

		getSdcardpath();
		ShareSDK.initSDK(getApplicationContext());
		SDKInitializer.initialize(this);
		AppConfig.deviceInfo = SystemUtil.getDeviceInfo(this);
		ImageCacheManager.getInstance().init();

		initCrash();
	}
}
